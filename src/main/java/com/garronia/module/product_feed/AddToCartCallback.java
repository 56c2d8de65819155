/*
 * Handles the server's reply to an add-to-cart request from the product detail screen. On success
 * it copies the returned cart, items, shipping methods, countries and point setting into
 * MyApplication's shared static fields, refreshes the banner count and the add buttons, then shows
 * either the server message or the full feedback: a sound, a timed notice and a banner shake. On
 * error it compares the code with the application's server and session codes to choose a retry
 * prompt, a session-expired dialog or a plain message.
 */
package com.garronia.module.product_feed;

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
    /**
     * The click listener that sent the request; its activity field is the only route this callback
     * has to the screen's views.
     */
    final AddToCartClickListener parent;

    AddToCartCallback(AddToCartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCartLoaded(Cart cart, List<CartItem> cartItems, List<ShippingMethod> methodList, List<Country> countryList, String message, PointSetting setting, ApiError error) {
        if (error == null) {
            // Update global data
            MyApplication.cart = cart;
            MyApplication.cartItems = cartItems;
            MyApplication.shippingMethods = methodList;
            MyApplication.countries = countryList;
            MyApplication.pointSetting = setting;

            // notificationBanner exists whenever the cart is enabled, which is when the add
            // buttons are shown.
            if (MyApplication.cart != null && parent.activity.notificationBanner != null) {
                // Update cart total
                parent.activity.notificationBanner.setCount(MyApplication.cart.itemCount);
            }

            // Called after the shared fields are set, so anything it reads from them already holds
            // this reply.
            parent.activity.updateAddToCartButtons();

            // A non-null message replaces all success feedback: no sound, notice or shake is
            // shown.
            if (message != null) {
                parent.activity.showSimpleMessage(message);
            } else {
                // Play add to cart sound
                MediaPlayer mp = MediaPlayer.create(parent.activity.getApplicationContext(), R.raw.click_sound);
                // Releasing the player when playback ends frees it, since nothing keeps a
                // reference to mp after start.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();

                // Show add to cart message
                parent.activity.notificationMessage.setText(String.format("%s %s", parent.activity.product.name, parent.activity.getString(R.string.product_was_add_to_cart)));
                // HideCartNoticeRunnable hides the notice again 4000 ms later; new Handler() posts
                // to the calling thread's looper.
                parent.activity.notificationView.setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new HideCartNoticeRunnable(this), 4000);

                // Animate cart banner
                if (parent.activity.notificationBanner != null) {
                    // The shake runs only when the banner exists, and ClearAnimationRunnable is
                    // posted to run 2000 ms after it starts.
                    Animation shakeAnim = AnimationUtils.loadAnimation(parent.activity, R.anim.shake);
                    parent.activity.notificationBanner.startAnimation(shakeAnim);
                    (new Handler()).postDelayed(new ClearAnimationRunnable(this), 2000);
                }
            }
        } else {
            // error.code must be non-null for these equals checks; the server error code gets a
            // retry prompt.
            if (error.code.equals(parent.activity.app.serverErrorCode)) {
                parent.activity.showRetryMessage(error.message);
            } else if (error.code.equals(parent.activity.app.sessionExpiredCode)) {
                // Show payment error dialog
                parent.activity.showSessionExpired(error.message);
            } else {
                parent.activity.showSimpleMessage(error.message);
            }
        }
    }
}
