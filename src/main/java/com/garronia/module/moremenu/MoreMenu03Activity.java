/*
 * List version of the theme-tab menu. onCreate reads layout_name and layout_param from the
 * launching intent and narrows app.accessChecker.moreMenu to the requested category. It then
 * builds the ListView with MoreMenu03Adapter and MoreMenu03ItemClickListener. Calls from a tab go
 * through requestCallPermission, which dials directly when CALL_PHONE is granted and otherwise
 * waits for onRequestPermissionsResult with request code 9001.
 */
package com.garronia.module.moremenu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ThemeSpecTab;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MoreMenu03Activity extends AbstractActivity {

	private ListView listView;
	MoreMenu03Adapter adapter;
    private String layoutParam;

	protected String simpleName = MoreMenu03Activity.class.getSimpleName();
	/**
	 * Package-visible so the adapter and listener can read it. Without a category filter it points
	 * at the app's moreMenu list itself, not a copy, so changes to it reach that list.
	 */
	List<ThemeSpecTab> tabs = new ArrayList<ThemeSpecTab>();

	/**
	 * Either dials now or asks for CALL_PHONE; in the second case dialing happens in
	 * onRequestPermissionsResult.
	 */
	final void requestCallPermission() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
		    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, 9001);
		} else {
			this.dialPhone();
		}
	}

	/**
	 * Needs a tel: URI in place before requestCallPermission is called.
	 */
	String phoneNumber ;
	private void dialPhone() {

		try{
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
			// Checked again because this also runs after a refused permission request, and then
			// only the toast shows.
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
		adapter = new MoreMenu03Adapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoreMenu03ItemClickListener(this));

	}

	@Override
	public void logoutAction(View view) {
		super.logoutAction(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moremenu_03);

		// The launching intent must have extras; layout_name titles the toolbar in initViews and
		// names the tracked screen.
		layoutName = this.getIntent().getExtras().getString("layout_name");
        // From API version 14, a "category" in layout_param filters tabs by exact match. With
        // no key, every tab is kept. JSON errors give an empty list.
        if ( app.shopSettings.apiVersion >= 14) {

            this.layoutParam = this.getIntent().getExtras().getString("layout_param");
            try {
                JSONObject _obj = new JSONObject(this.layoutParam);
                if (_obj.has("category")) {
                    // Matching is exact string equality, so category "3" keeps tabs whose
                    // categoryId is "3" but not "03".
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
		// Runs after tabs is filled, so the adapter starts with the final rows. It is skipped
		// entirely when splashShown is set.
		if ( !splashShown ) {
			this.initViews();

		}


	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case 9001 : {
	            // Runs for request 9001 whether or not permission was given; dialPhone decides.
	            dialPhone();
	        }
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Tracked as "Menu - " plus the layout name, for example "Menu - Contact".
		trackScreen("Menu - "+ layoutName);
	}

}
