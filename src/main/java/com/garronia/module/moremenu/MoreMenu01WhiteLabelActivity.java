/*
 * Grid menu of theme tabs that also shows notification badges and listens for chat broadcasts
 * while in front. onCreate fills tabs from the launching intent's layout_param before building the
 * grid with MoreMenu01Adapter2 and MoreMenu01ItemClickListener2. The access$ methods let other
 * classes in the package call createBadgeView and applyBadge, which add a badge image to a cell
 * and show the stored unread count on it. chatReceiver is registered in onResume and unregistered
 * in onPause, and onResume also asks the grid to redraw its cells.
 */
package com.garronia.module.moremenu;

import cn.nekocode.badge.BadgeDrawable;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreMenu01WhiteLabelActivity extends AbstractActivity {

	private GridView gridView;
	MoreMenu01Adapter2 adapter;
    private String layoutParam;

	protected String simpleName = MoreMenu01WhiteLabelActivity.class.getSimpleName();
	/**
	 * Shared through package access with the adapter and click listener; with no category filter
	 * it is the app's moreMenu list itself.
	 */
	List<ThemeSpecTab> tabs = new ArrayList<ThemeSpecTab>();

	/**
	 * Adds a square badge view to the given RelativeLayout, icon_badge_size_big on each side,
	 * pinned to the top right of the sibling with id contentMenu. Negative margins move it 4dp
	 * above and 12dp right of that corner; at density 2.0 these are -8 px and -24 px.
	 */
	ImageView createBadgeView(RelativeLayout layout) {
		PreferenceManager.getDefaultSharedPreferences(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int size = (int) getResources().getDimension(R.dimen.icon_badge_size_big);
		ImageView badge = new ImageView(this);
		RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(size, size);

		badgeParams.addRule(RelativeLayout.ALIGN_TOP, R.id.contentMenu);
		badgeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.contentMenu);
		badgeParams.setMargins(0,(int)(-4 * metrics.density),(int)(-12*metrics.density),0);

		badge.setLayoutParams(badgeParams);
		layout.addView(badge);
		return badge;
	}

	// Accessors for the package's helper classes
	static ImageView access$2900(MoreMenu01WhiteLabelActivity activity, RelativeLayout layout) {
		return activity.createBadgeView(layout);
	}

	/**
	 * Shows the count stored under badge_notification as a number badge padded by
	 * little_margin_gap on each side. A count of 0 or a missing key hides the view with GONE, so
	 * it takes no space.
	 */
	void applyBadge(ImageView badge) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getInt("badge_notification", 0) > 0) {
			Drawable badgeDrawable = new BadgeDrawable.Builder()
					.type(BadgeDrawable.TYPE_NUMBER)
					.number(prefs.getInt("badge_notification", 0))
					.padding(getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),
					getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),
					getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),
					getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),0)
					.build();

			badge.setImageDrawable(badgeDrawable);
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	static void access$3200(MoreMenu01WhiteLabelActivity activity, ImageView badge) {
		activity.applyBadge(badge);
	}

	/**
	 * Dials at once if CALL_PHONE is granted; otherwise requests it with code 9001 and lets
	 * onRequestPermissionsResult dial.
	 */
	final void requestCallPermission() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
		    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, 9001);
		} else {
			this.dialPhone();
		}
	}

	/**
	 * Must hold a tel: URI before requestCallPermission is called.
	 */
	String phoneNumber ;
	private void dialPhone() {

		try{
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
			// dialPhone also runs after the permission dialog, however it ended, so the grant is
			// checked again and a refusal gives the toast.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
				Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
			}else{
				startActivity(phoneIntent);
			}
		}catch(Exception e){
			Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void initViews() {
		super.initViews();
		setToolbarTitle(layoutName);

		gridView = (GridView) findViewById(R.id.gridView);
		adapter = new MoreMenu01Adapter2(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MoreMenu01ItemClickListener2(this));

	}

	@Override
	public void logoutAction(View view) {
		super.logoutAction(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moremenu_01_white_label);
		// The launching intent must have extras; layout_name becomes the toolbar title and the
		// tracked screen name.
		layoutName = this.getIntent().getExtras().getString("layout_name");

        // From API version 14, the tabs are narrowed by layout_param "category". Without the
        // key all tabs are used, and bad JSON leaves the menu empty.
        if ( app.shopSettings.apiVersion >= 14) {

            this.layoutParam = this.getIntent().getExtras().getString("layout_param");
            try {
                JSONObject _obj = new JSONObject(this.layoutParam);
                if (_obj.has("category")) {
                    String _category = _obj.getString("category");
                    for (int _i=0; _i < app.accessChecker.moreMenu.size(); _i++ ) {
                        ThemeSpecTab _spec = app.accessChecker.moreMenu.get(_i);
                        if ( _spec.categoryId.equals(_category)){
                            tabs.add(_spec);
                        }
                    }
                } else {
                    tabs = app.accessChecker.moreMenu;
                }
            } catch (JSONException e) {
                tabs = new ArrayList<>();
                e.printStackTrace();
            }
        } else {
            tabs = app.accessChecker.moreMenu;
        }

		// Views are built only after tabs is final. When splashShown is true, gridView and
		// adapter stay null, which is why onResume checks adapter.
		if (!splashShown) {
			this.initViews();

		}


	}

	/**
	 * Built once with the activity and handed to registerReceiver on every resume.
	 */
	BroadcastReceiver chatReceiver = new MoreMenu01DataReceiver(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering a receiver that is not registered throws IllegalArgumentException;
		// onResume runs before onPause, so the two calls stay paired.
		unregisterReceiver(chatReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case 9001 : {
	            // Dials whatever grantResults says; dialPhone checks the permission again.
	            dialPhone();
	        }
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();

		trackScreen("Menu - "+ layoutName);

		// The receiver only sees broadcasts with the action "chat_broadcast_receiver".
		// Android 13+ asks whether the receiver takes other apps' broadcasts; this one only
		// takes the app's own.
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"));
		}
		if (adapter != null) {
			// Makes the grid rebind every visible cell each time the screen comes back.
			adapter.notifyDataSetChanged();
		}
	}

}
