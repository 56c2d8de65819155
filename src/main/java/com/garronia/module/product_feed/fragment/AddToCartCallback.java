/*
 * Handles the reply to an add-to-cart request sent by AddToCartClickListener. On success it copies
 * the returned cart data into MyApplication's static fields, refreshes the fragment's badge count
 * and add-to-cart buttons, then either shows the server's summary text or plays a click sound,
 * shows a banner and shakes the badge. HideNotificationTask and ClearAnimationTask are posted with
 * delays to undo the banner and the shake. Errors are routed by code to a retry dialog, a login
 * prompt or a plain message.
 */
package com.garronia.module.product_feed.fragment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Cart;
import com.garronia.model.CartCallback;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.PointSetting;
import com.garronia.model.ShippingMethod;

import java.util.List;

class AddToCartCallback implements CartCallback {
        final AddToCartClickListener owner;
        
        AddToCartCallback(AddToCartClickListener owner) {
            this.owner = owner;
        }
        
        @Override
        public void onCartLoaded(Cart cart, List<CartItem> cartItems,
                List<ShippingMethod> shippingMethods,
                List<Country> countries, String summaryText,
                PointSetting pointSetting, ApiError error) {
            // The statics are written before the UI is touched because updateCartButtons reads
            // MyApplication.cartItems to decide whether this product's stock is used up.
            if (error == null) {
                MyApplication.cart = cart;
                MyApplication.cartItems = cartItems;
                MyApplication.shippingMethods = shippingMethods;
                MyApplication.countries = countries;
                MyApplication.pointSetting = pointSetting;

                if (MyApplication.cart != null) {
                    owner.fragment.floatingCart.setCount(MyApplication.cart.itemCount);
                }
                
                owner.fragment.updateCartButtons();
                
                if (summaryText != null) {
                    owner.fragment.showMessage(summaryText);
                } else {
                    // The player is released in its own completion listener, so each add that
                    // reaches this branch frees its player once the sound ends.
                    MediaPlayer player = MediaPlayer.create(owner.fragment.getActivity().getApplicationContext(), 
                            R.raw.click_sound);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    player.start();

                    // Produces "<product name> <localized added-to-cart text>".
                    owner.fragment.notificationMessage.setText(String.format("%s %s",
                            owner.fragment.product.name, 
                            owner.fragment.getString(R.string.product_was_add_to_cart)));
                    owner.fragment.notificationView.setVisibility(View.VISIBLE);
                    // Each Handler binds to the looper of the thread running this callback. The
                    // banner is hidden after 4000 ms and the shake is cleared after 2000 ms.
                    new Handler().postDelayed(new HideNotificationTask(this), 4000);

                    Animation shake = AnimationUtils.loadAnimation(owner.fragment.getActivity(), R.anim.shake);
                    owner.fragment.floatingCart.startAnimation(shake);
                    new Handler().postDelayed(new ClearAnimationTask(this), 2000);
                }
            } else {
                // The code is compared with the app's server-error and session-expired codes. Any
                // other code only shows its message.
                if (error.code.equals(owner.fragment.app.serverErrorCode)) {
                    owner.fragment.showRetryError(error.message);
                } else if (error.code.equals(owner.fragment.app.sessionExpiredCode)) {
                    owner.fragment.showLoginPrompt(error.message);
                } else {
                    owner.fragment.showMessage(error.message);
                }
            }
        }
    }
