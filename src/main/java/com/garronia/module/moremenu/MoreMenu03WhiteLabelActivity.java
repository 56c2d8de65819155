/*
 * List menu of theme tabs with unread badges and a chat broadcast listener, built on a ListView
 * with MoreMenu03WhiteLabelAdapter and MoreMenu03WhiteLabelItemClickListener. onCreate narrows the
 * tabs by the layout_param category before initViews. It skips initViews when splashShown is set,
 * which leaves adapter null. The access$ methods expose badge creation and filling to the package,
 * and applyBadge reads the stored badge_notification count. chatReceiver listens only between
 * onResume and onPause, and each resume also rebinds the list rows.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreMenu03WhiteLabelActivity extends AbstractActivity {

	private ListView listView;
	MoreMenu03WhiteLabelAdapter adapter;
    private String layoutParam;

	protected String simpleName = MoreMenu03WhiteLabelActivity.class.getSimpleName();
	/**
	 * The adapter and listener read it through package access; without a category key it is the
	 * app's moreMenu list object.
	 */
	List<ThemeSpecTab> tabs = new ArrayList<ThemeSpecTab>();

	/**
	 * Puts a square badge of icon_badge_size_big at the right edge of the given row layout,
	 * centered vertically and with no margins, unlike the grid version's corner overlap.
	 */
	ImageView createBadgeView(RelativeLayout layout) {
		PreferenceManager.getDefaultSharedPreferences(this);
		getResources().getDisplayMetrics();
		int size = (int) getResources().getDimension(R.dimen.icon_badge_size_big);
		ImageView badge = new ImageView(this);
		RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(size, size);
		badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		badge.setLayoutParams(badgeParams);
		layout.addView(badge);
		return badge;
	}

	// Accessors for the package's helper classes
	static ImageView access$2900(MoreMenu03WhiteLabelActivity activity, RelativeLayout layout) {
		return activity.createBadgeView(layout);
	}

	/**
	 * A positive badge_notification count is drawn as a number with little_margin_gap padding;
	 * zero or no stored value removes the view from the layout with GONE.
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

	static void access$3200(MoreMenu03WhiteLabelActivity activity, ImageView badge) {
		activity.applyBadge(badge);
	}

	/**
	 * Calls right away when CALL_PHONE is granted; otherwise requests it with code 9001, and
	 * dialing waits for the result callback.
	 */
	final void requestCallPermission() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
		    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, 9001);
		} else {
			this.dialPhone();
		}
	}

	/**
	 * Expected to hold a tel: URI before requestCallPermission runs.
	 */
	String phoneNumber ;
	private void dialPhone() {

		try{
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
			// Checked again because the result callback calls this even after a refusal, which
			// ends in the toast.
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

		listView = (ListView) findViewById(R.id.listView);
		adapter = new MoreMenu03WhiteLabelAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoreMenu03WhiteLabelItemClickListener(this));

	}

	@Override
	public void logoutAction(View view) {
		super.logoutAction(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moremenu_03_white_label);

		// Extras are required here; layout_name is the toolbar title and the suffix of the tracked
		// screen name.
		layoutName = this.getIntent().getExtras().getString("layout_name");
        // From API version 14, tabs are filtered by layout_param "category". With no key, the
        // full theme list is shared, and a parse failure leaves the list empty.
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

		// initViews comes after the tab list is settled, so the list is final when the adapter is
		// attached.
		if (!splashShown) {
			this.initViews();
		}

	}

	/**
	 * One receiver instance for the activity's whole life, registered again on every resume.
	 */
	BroadcastReceiver chatReceiver = new MoreMenu03WhiteLabelDataReceiver(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException, and onResume runs first.
		unregisterReceiver(chatReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case 9001 : {
	            // grantResults is ignored; dialPhone checks the permission again.
	            dialPhone();
	        }
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();

		trackScreen("Menu - "+ layoutName);

		// Only intents with the action "chat_broadcast_receiver" are delivered.
		// Android 13+ asks whether the receiver takes other apps' broadcasts; this one only
		// takes the app's own.
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"));
		}
		// adapter stays null when onCreate skipped initViews; otherwise all visible rows are
		// rebound on each resume.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
