/*
 * A dashboard tile that shows one theme tab's label and icon, sometimes with a badge count. The
 * constructors inflate view_dashboard_menu into this view. setMenu then binds a ThemeSpecTab,
 * decides from the tab types whether to draw the badge, and installs a MenuClickListener. That
 * listener reads the package-private fields tab, app, context and phoneNumber when tapped, and for
 * phone calls it sets phoneNumber before calling checkCallPermissionAndDial.
 */
package com.garronia.component;

import cn.nekocode.badge.BadgeDrawable;
import co.lib.image.util.BitmapLoader;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ThemeSpecTab;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardMenuView extends RelativeLayout {

    /**
     * checkCallPermissionAndDial casts this to Activity, so the view must be created with an
     * Activity context wherever the call permission may need requesting.
     */
    Context context;
    /**
     * The application object supplies the label color, storage root, theme spec and tracker used
     * here and by the click listener.
     */
    MyApplication app;
    private LayoutInflater inflater;
	private RelativeLayout rootView;
	private View menuView;
	private TextView label;
	private ImageView icon;
	/**
	 * Set by setMenu and read by MenuClickListener on every tap; it is null until setMenu runs.
	 */
	ThemeSpecTab tab;
	
	public DashboardMenuView(Context context) {
		super(context);
        this.context = context;
        this.app = (MyApplication)this.context.getApplicationContext();
		initViews();
	}	
	
	public DashboardMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);      
        this.context = context;
        this.app = (MyApplication)this.context.getApplicationContext();
		initViews();
	}

    /**
     * Inflating with this view as the parent attaches the layout and returns this view, so the
     * lookups search its new children.
     */
    private void initViews() {

        inflater = LayoutInflater.from(this.context);

        menuView = inflater.inflate(R.layout.view_dashboard_menu, this);
        rootView = (RelativeLayout)menuView.findViewById(R.id.rootView);
        label = (TextView)menuView.findViewById(R.id.lblItem);
        icon = (ImageView)menuView.findViewById(R.id.imgItem);

    }

    /**
     * Does nothing unless the stored badge_notification count is above zero; every call that finds
     * a positive count adds a new ImageView to rootView.
     */
    private void showBadge(){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        int badge = preferences.getInt("badge_notification", 0);

        if(badge > 0) {
            ImageView badgeImage = new ImageView(getContext());

            // The badge is a square of icon_badge_size, pinned to the top-right corner of the
            // icon.
            int sizePixel = (int) getResources().getDimension(R.dimen.icon_badge_size);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizePixel, sizePixel);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.imgItem);
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.imgItem);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The negative margins, converted from dp, push the badge 4 dp above and 8 dp to the
            // right of that corner; at density 2.0 they come to -8 px top and -16 px right.
            params.setMargins(0, (int) (-4 * metrics.density), (int) (-8 * metrics.density), 0);

            badgeImage.setLayoutParams(params);
            rootView.addView(badgeImage);

            // The chain gets the stored count, read a second time, plus the little_margin_gap size
            // four times and 0.0F.
            Drawable drawable = new BadgeDrawable.Builder()
                    .type(BadgeDrawable.TYPE_NUMBER)
                    .number(preferences.getInt("badge_notification", 0))
                    .padding(
                            getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),
                            getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),
                            getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),
                            getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),
                            0.0F
                    ).build();

            badgeImage.setImageDrawable(drawable);
        }
    }

    /**
     * When CALL_PHONE is missing, this only requests it with code 9001 and does not dial in the
     * same call.
     */
    final void checkCallPermissionAndDial()
    {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE}, 9001);
        }else{
            dialPhone();
        }
    }

    /**
     * A full tel: URI that MenuClickListener sets before it calls checkCallPermissionAndDial.
     */
    String phoneNumber;
    /**
     * Checks the permission again before ACTION_CALL; a missing permission and any thrown
     * exception both end in the same toast.
     */
    private void dialPhone(){
        try{
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "This device doesn't support call phone feature"
                        , Toast.LENGTH_LONG).show();
            }
            else {
                context.startActivity(callIntent);
            }
        }catch (Exception e){
            Toast.makeText(this.context, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run before any tap, because the click listener reads tab.
     */
    public void setMenu(ThemeSpecTab tab){
        this.tab = tab;
		label.setText(tab.name);
		label.setTextColor(app.priceColor);
		
		// The icon path is storageRoot, the platform separator, then tab.imagePath; for example,
		// "/data/x" and "a.png" give "/data/x/a.png".
		icon.setImageBitmap(BitmapLoader.load(app.storageRoot + File.separator + tab.imagePath));

        // Type 41 shows the badge directly; type 18 shows it when any menu tab has type 41; type
        // 10 shows it when any tab in its category list has type 41.
        if(this.tab.type == 41) {
            showBadge();
        } else if(this.tab.type == 18){
            boolean isIncludeQueue = false;
            // The flag is reset on each pass, but the loop breaks at the first type 41, so it ends
            // true exactly when such a tab exists; an empty list leaves it false.
            for(int i = 0; i < app.accessChecker.moreMenu.size(); i++){
                ThemeSpecTab m = app.accessChecker.moreMenu.get(i);
                if(m.type == 41)
                    isIncludeQueue = true;
                else
                    isIncludeQueue = false;

                if(isIncludeQueue)
                    break;
            }

            if(isIncludeQueue){
                showBadge();
            }
        } else if (this.tab.type == 10) {
            // If the param is not valid JSON, the exception is logged, the list stays empty and no
            // badge is shown.
            List<ThemeSpecTab> categoryItems = new ArrayList<ThemeSpecTab>();
            try {
                JSONObject jsonObject = new JSONObject(tab.layoutParam);
                // With a category key, only categoryTabs whose categoryCode equals it are kept, so
                // category "3" keeps the tabs coded "3"; without the key the whole categoryTabs
                // list is used.
                if(jsonObject.has("category")){
                    String category = jsonObject.getString("category");

                    for(int j = 0; j < app.accessChecker.moreMenu.size(); j++){
                        ThemeSpecTab catMenu = app.accessChecker.moreMenu.get(j);
                        // Calls equals on catMenu.categoryId, so every category tab needs a
                        // non-null code here.
                        if(catMenu.categoryId.equals(category)){
                            categoryItems.add(catMenu);
                        }
                    }
                } else {
                    categoryItems = app.accessChecker.moreMenu;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            boolean isContainRadio = false;
            for(int i = 0; i < categoryItems.size(); i++){
                ThemeSpecTab m = categoryItems.get(i);
                if(m.type == 41)
                    isContainRadio = true;
                else
                    isContainRadio = false;

                if(isContainRadio)
                    break;
            }

            if(isContainRadio){
                showBadge();
            }
        }

		// A new listener replaces any earlier one on each call.
		setOnClickListener(new MenuClickListener(this));
	}	
}
