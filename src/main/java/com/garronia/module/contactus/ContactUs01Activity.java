/*
 * Shows the contact entries of one category and acts on taps, with a runtime permission check
 * before placing a direct call. onCreate reads the launching extras, builds the list in
 * initViews, then settles the category: from a parcelable extra, from the "layout_param" JSON, or
 * by fetching it when its name is blank, before refresh fetches the items. ContactItemsCallback
 * stores the results in items, which ContactUsAdapter reads on each draw. ContactItemClickListener
 * writes phoneUri before it calls requestCall, so these classes all work through this activity's
 * package-private fields.
 */
package com.garronia.module.contactus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ContactItem;
import com.garronia.model.ContactUsCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs01Activity extends AbstractActivity {

    /**
     * Sent with every fetch call; it holds the activity's simple class name.
     */
    protected String tag = ContactUs01Activity.class.getSimpleName();
    private ListView listView;
    /**
     * The adapter, items, inflater and typefaces are package-private so the adapter, the callbacks
     * and the click listener in this package can read and assign them.
     */
    ContactUsAdapter adapter;

    /**
     * Null until the first successful fetch; the adapter counts null as zero rows.
     */
    List<ContactItem> items;

    LayoutInflater inflater;

    ContactUsCategory category;

    Typeface regularTypeface;
    Typeface boldTypeface;

    /**
     * category.id must be set before this runs. The callback stores the fetched category and only
     * then calls refresh, so items are requested after the category is known.
     */
    private void loadCategories() {
        ContactUsCategory.fetchCategory(this, category.id, tag, new ContactUsCategoryCallback(this));
    }

    /**
     * Places the call at once when CALL_PHONE is already granted; otherwise it asks for the
     * permission and the flow resumes in onRequestPermissionsResult. phoneUri must be set before
     * this is called.
     */
    final void requestCall() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // 9001 is the request code answered in onRequestPermissionsResult
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    9001);
        } else {
            callPhoneNumber();
        }
    }

    /**
     * Set by ContactItemClickListener just before requestCall, e.g. the value "*123#" is stored as
     * "tel:*123%23"; it is read when the call intent is built.
     */
    String phoneUri;

    /**
     * Checks the permission again because this is also reached from the permission result, so a
     * denied request ends in the toast and not in a call. Any exception while parsing the URI or
     * starting the intent shows the same toast.
     */
    private void callPhoneNumber() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUri));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
            } else {
                startActivity(callIntent);
            }
        } catch (Exception e) {
            Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        networkFailedLayout = (LinearLayout) this.findViewById(R.id.networkFailedLayout);

        listView = (ListView) this.findViewById(R.id.listView);
        // The adapter reads items each time it draws, so a later assignment followed by
        // notifyDataSetChanged is enough to show new data.
        adapter = new ContactUsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactItemClickListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        inflater = LayoutInflater.from(this);

        // Assumes the launching intent has extras; getExtras() returning null would throw here.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // Fonts are loaded once here and reused by every row the adapter inflates.
        boldTypeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");

        // When splashShown is true, no views are built and nothing is fetched.
        if (splashShown == false) {
            initViews();

            Bundle mainMenuBundle = getIntent().getExtras();

            // From shop settings version 10 on, the list is scoped to a category; older versions
            // fetch with the id "0" (see refresh).
            if (app.shopSettings.apiVersion >= 10) {
                category = mainMenuBundle.getParcelable("category");

                // With no parcelable extra, a category is built from the "category" key of the
                // layout_param JSON, e.g. {"category":"12"} gives id "12". A parse failure leaves
                // no category, so the screen closes.
                if (category == null) {
                    setToolbarTitle(mainMenuBundle.getString("layout_name"));

                    String layoutParams = mainMenuBundle.getString("layout_param");
                    category = new ContactUsCategory();
                    try {
                        JSONObject layoutParamsJSON = new JSONObject(layoutParams);
                        if (app.shopSettings.apiVersion < 6) {
                            category.numericId = layoutParamsJSON.getInt("category");
                        } else {
                            category.id = layoutParamsJSON.getString("category");
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        category = null;
                    }
                } else {
                    setToolbarTitle(category.name);
                }

                // A category with no name (the JSON path) is fetched first so it can be titled and
                // tracked; a named one goes straight to the item fetch.
                if (category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8) {
                    loadCategories();
                } else if (category != null) {
                    refresh(null);
                } else {
                    finish();
                }
            } else {
                setToolbarTitle(layoutName);

                refresh(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 9001 from requestCall is handled. grantResults is not read, because
        // callPhoneNumber checks the permission itself.
        switch (requestCode) {
            case 9001: {
                callPhoneNumber();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is tracked here only when the category name is already known; for an unnamed
        // category, ContactUsCategoryCallback tracks it after the load.
        if (app.shopSettings.apiVersion >= 10) {
            if (category != null && category.name != null && !category.name.equals("")) {
                trackScreen("Contact Us Category - " + category.name);
            }
        } else {
            trackScreen("Menu - " + layoutName);
        }
    }

    @Override
    public void refresh(View v) {
        // Passes "0" when the version is below 10 or when no category is set.
        ContactItem.fetchItems(this, (app.shopSettings.apiVersion >= 10 && category != null) ? category.id : "0", tag, new ContactItemsCallback(this));
    }
}
