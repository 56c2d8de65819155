/*
 * Lists the contacts of one contact-us category and acts on taps. onCreate reads the extras and
 * fonts and, unless splashShown is set, builds the list and resolves the category. With apiVersion
 * 10 or higher, the category comes from the "category" parcel or from layout_param; an unnamed one
 * is fetched through Calling02CategoryCallback first, and with no category the screen closes.
 * refresh loads contacts, and Calling02RefreshCallback stores them in items. For calls, the item
 * click listener sets phoneUri and then calls checkCallPermission.
 */
package com.garronia.module.calling;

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

import com.garronia.app.R;
import com.garronia.model.ContactItem;
import com.garronia.model.ContactUsCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Calling02Activity extends AbstractActivity {
    LayoutInflater inflater;
    List<ContactItem> items;
    Calling02Adapter adapter;
    private ListView listView;
    Typeface boldFont, regularFont;
    protected String tag = Calling02Activity.class.getSimpleName();
    ContactUsCategory category;

    String phoneUri;

    /**
     * Needs a non-null category, and its id picks what to fetch; the callback stores the result in
     * category and then calls refresh.
     */
    private void loadCategory() {
        ContactUsCategory.load(this, category.id, tag, new Calling02CategoryCallback(this));
    }

    final void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult matches this request code and then calls callNumber.
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, 9001);
        } else {
            callNumber();
        }
    }

    /**
     * Permission is checked again because onRequestPermissionsResult calls this method whatever
     * the user chose, so a denial ends in the toast instead of starting ACTION_CALL. Any exception
     * from parsing phoneUri or starting the call shows the same toast.
     */
    private void callNumber() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUri));

            // permission check
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(Calling02Activity.this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
            } else {
                startActivity(callIntent);
            }
        } catch(Exception e) {
            Toast.makeText(Calling02Activity.this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) this.findViewById(R.id.networkFailedLayout);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter is created before any load, so the refresh callback's notifyDataSetChanged
        // has a target; items stays unset until that callback runs.
        adapter = new Calling02Adapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Calling02ItemClickListener(this));

        setToolbarTitle(layoutName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        inflater = LayoutInflater.from(this);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        boldFont = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
        regularFont = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");

        // With splashShown set, no views or category are set up and nothing is loaded.
        if (!splashShown) {
            initViews();

            Bundle bundle = getIntent().getExtras();

            // retrieve contact_us category from parcel
            if (app.shopSettings.apiVersion >= 10) {

                category = bundle.getParcelable("category");
                if (category == null) {
                    setToolbarTitle(bundle.getString("layout_name"));

                    String param = bundle.getString("layout_param");
                    // Built from layout_param only when no parcel was passed. If the JSON cannot
                    // be parsed, there is no category and the screen closes.
                    category = new ContactUsCategory();
                    // A missing "category" key also makes getInt or getString throw JSONException,
                    // so it too ends with no category.
                    try {
                        JSONObject params = new JSONObject(param);
                        if (app.shopSettings.apiVersion < 6)
                            category.numericId = params.getInt("category");
                        else
                            category.id = params.getString("category");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        category = null;
                    }
                } else {
                    setToolbarTitle(category.name);
                }

                // Three outcomes: an unnamed category is fetched first, and its callback calls
                // refresh; a named one, such as a parcel with its name set, loads contacts at
                // once; a null category closes the screen.
                if (category != null && (category.name == null || category.name.equals("")) &&
                        app.shopSettings.apiVersion >= 8)
                    loadCategory();
                else if (category != null)
                    refresh(null);
                else
                    finish();

            } else {
                // Below apiVersion 10 no category is set, so refresh asks for category "0".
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
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        switch (requestCode) {
            // Any reply to the call request runs callNumber, and the grant is checked inside that
            // method.
            case 9001: callNumber(); break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        if(app.shopSettings.apiVersion >=10){
            // The category can still be unnamed while its fetch is pending, so nothing is tracked
            // here in that case; the category callback tracks the view when the fetched category
            // has a name.
            if(category!=null && category.name!=null && !category.name.equals(""))
                this.trackScreen("Contact Us Category - " + category.name);
        }else{
            this.trackScreen("Menu - " + layoutName);
        }

    }

    @Override
    public void refresh(View v){
        // Sends "0" as the category id below apiVersion 10 or when category is null; the callback
        // either fills items or shows the failure.
        ContactItem.loadContacts(this,
                app.shopSettings.apiVersion >=10 && category != null ? category.id : "0",
                tag,
                new Calling02RefreshCallback(this)
        );
    }
}
