/*
 * Shows the app's theme tabs as a grid menu and can place a phone call when a tab asks for one.
 * onCreate reads layout_name and layout_param from the launching intent, builds the grid, then
 * fills tabs. The adapter and MoreMenu01ItemClickListener read activity.tabs on every call, so
 * they show the list filled after initViews. A "calling" tab stores a tel: URI in phoneNumber and
 * calls requestCallPermission. That method dials at once or leaves dialing to
 * onRequestPermissionsResult.
 */
package com.garronia.module.moremenu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MoreMenu01Activity extends AbstractActivity {

	private GridView gridView;
	private MoreMenu01Adapter adapter;
    private String layoutParam;

	protected String simpleName = MoreMenu01Activity.class.getSimpleName();
	/**
	 * The adapter and click listener read this list by position. When no category filter applies
	 * it becomes the same list object as app.accessChecker.moreMenu, not a copy.
	 */
	List<ThemeSpecTab> tabs = new ArrayList<ThemeSpecTab>();

	/**
	 * Dials straight away when CALL_PHONE is held; otherwise asks for it with request code 9001
	 * and leaves dialing to onRequestPermissionsResult.
	 */
	final void requestCallPermission() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
		    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, 9001);
		} else {
			this.dialPhone();
		}
	}

	/**
	 * The click listener sets this tel: URI before it calls requestCallPermission, and dialPhone
	 * reads it.
	 */
	String phoneNumber ;
	private void dialPhone() {

		try{
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
			// Checked again because dialPhone also runs after the permission dialog, whatever the
			// user chose; a refusal ends in the toast.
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
		adapter = new MoreMenu01Adapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MoreMenu01ItemClickListener(this));

	}

	@Override
	public void logoutAction(View view) {
		super.logoutAction(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moremenu_01);
		// The launching intent must have extras; the item click listener sets layout_name,
		// layout_code and layout_param on the intents it starts.
		layoutName = this.getIntent().getExtras().getString("layout_name");
		// Runs before tabs is filled; this works because the adapter looks up activity.tabs on
		// each getCount and getView.
		this.initViews();
        // From API version 14, a "category" key in layout_param keeps only tabs whose category
        // equals it, in spec order. With no key, every tab is shown. Unparsable JSON gives an
        // empty menu.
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

		if (splashShown) {


		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case 9001 : {
	            // grantResults is not looked at; dialPhone checks the permission itself.
	            dialPhone();
	        }
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen as "Menu - " plus the layout name, for example "Menu - More" for
		// layout_name "More".
		trackScreen("Menu - "+ layoutName);
	}

}
