/*
 * Tab host that gives each configured tab its own TabHost tab, running an activity chosen from the
 * tab's comma-separated layout code through ModuleResolver. onCreate sets up the application,
 * tracker and inflater, and starts registration when Play services succeed. It then redirects to
 * SplashActivity if the access data is incomplete; otherwise it loads tab backgrounds, calls
 * addTab once per tab in order, and styles tab 0 as selected. onResume registers the local
 * registrationComplete receiver and sends a Homepage screen view; onPause unregisters the
 * receiver.
 */
package com.garronia.menulayout;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import co.lib.image.util.BitmapLoader;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.gcm.RegistrationIntentService;
import com.garronia.model.ThemeSpecTab;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabActivity extends TabActivity {
    MyApplication app;
    TabHost tabHost;
    private LayoutInflater inflater;
    /**
     * tabLayouts, tabLabels, tabIcons, selectedIcons and unselectedIcons are parallel lists: entry
     * i of each belongs to tab i, since each addTab call appends to all of them once.
     */
    List<LinearLayout> tabLayouts;
    List<TextView> tabLabels;
    List<ImageView> tabIcons;
    List<Bitmap> selectedIcons, unselectedIcons;
    String title;
    /**
     * Both stay null when accessChecker.spec is null.
     */
    Bitmap tabSelectedBackground = null, tabWidgetBackground = null;
    private Tracker tracker;
    private BroadcastReceiver registrationReceiver;

    /**
     * Uses the GooglePlayServicesUtil API. It returns false on any result other than SUCCESS,
     * shows a dialog with code 9000 for recoverable errors, and finishes otherwise.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * index must equal the current list size, meaning tabs are added in order from 0, because
     * selectedIcons.get(index) is read right after the append.
     */
    public void addTab(int index, ThemeSpecTab specTab) {
        LinearLayout tabItem = (LinearLayout) inflater.inflate(R.layout.tab_item, null);
        LinearLayout tabItemView = (LinearLayout) tabItem.findViewById(R.id.tabItemView);
        ImageView imageView = (ImageView) tabItem.findViewById(R.id.imgTab);
        TextView textView = (TextView) tabItem.findViewById(R.id.lblName);
        if (textView != null) {
            textView.setText(specTab.name);
        }
        tabLabels.add(textView);
        textView.setTextColor(app.priceColor);
        tabLayouts.add(tabItemView);
        tabIcons.add(imageView);
        selectedIcons.add(BitmapLoader.load(app.storageRoot + File.separator + specTab.imagePath));
        unselectedIcons.add(BitmapLoader.load(app.storageRoot + File.separator + specTab.imagePath));
        imageView.setImageBitmap(selectedIcons.get(index));

        int categoryIndex = 0;
        String tabLayoutParam = "";
        // layoutCode is a chain such as A,B,C: the code at categoryIndex picks this tab's activity
        // and the codes after it are passed on. The category test below is a case-insensitive
        // substring search over the whole chain and needs a non-empty layoutParam.
        String[] tabLayoutCodes = specTab.layoutCode.split(",");
        // With a single category, the category list is skipped and the next layout opens directly
        if ((specTab.layoutCode.toLowerCase().contains("productcategory") || specTab.layoutCode.toLowerCase().contains
                ("informationcategory") || specTab.layoutCode.toLowerCase().contains("ebookcategory")) && specTab.layoutParam
                != null && !specTab.layoutParam.equals("")) {
            try {
                JSONObject jsonParams = new JSONObject(specTab.layoutParam);
                // Several ids in "category" keep index 0, so the category screen opens. A single
                // id gives 1 when a next code exists, which opens it directly. For codes "A,B,C": category
                // "5,7" opens AActivity with layout_code "B,C", while "5" opens BActivity with
                // "C". Invalid JSON or a missing "category" key leaves index 0.
                categoryIndex = jsonParams.getString("category").split(",").length > 1 || tabLayoutCodes.length < 2 ? 0 : 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Joins the codes after categoryIndex with commas; a single code A, or A,B with index 1,
        // leaves an empty layout_code.
        for (int i = categoryIndex + 1, j = tabLayoutCodes.length; i < j; i++) {
            if (!tabLayoutParam.equals("")) {
                tabLayoutParam += ",";
            }
            tabLayoutParam += tabLayoutCodes[i];
        }

        // The chosen code plus Activity is resolved by ModuleResolver, which onCreate initializes
        // before any addTab call.
        Intent intent = new Intent().setClassName(MainTabActivity.this,
                ModuleResolver.findModuleClass(tabLayoutCodes[categoryIndex] + "Activity"));
        // Compared against the first code exactly, not the chosen one.
        if (tabLayoutCodes[0].equals("RadioStationDetail01")) {
            intent.putExtra("is_tab", true);
        }
        intent.putExtra("layout_code", tabLayoutParam);
        intent.putExtra("layout_name", specTab.name);
        intent.putExtra("layout_param", specTab.layoutParam);
        // The tab tag is the chosen code, and the inflated tabItem serves as the indicator view.
        tabHost.addTab(tabHost.newTabSpec(tabLayoutCodes[categoryIndex]).setIndicator(tabItem).setContent(intent));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_tab);
        app = (MyApplication) getApplicationContext();
        tracker = app.getTracker();
        title = app.gcmSenderId;
        tabHost = getTabHost();
        inflater = LayoutInflater.from(this);

        // Init ModuleResolver
        ModuleResolver.init(this);
        registrationReceiver = new MainTabTokenReceiver(this);
        // Play services are checked before the access data, so registration may start even when
        // the redirect to SplashActivity follows.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        if (app.accessChecker == null || app.accessChecker.appInfo == null || app.accessChecker.tabs == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        if (app.accessChecker.spec != null) {
            tabWidgetBackground = BitmapLoader.load(app.storageRoot + File.separator + app.accessChecker.spec.tabBgImage);
            tabSelectedBackground = BitmapLoader.load(app.storageRoot + File.separator + app.accessChecker.spec.tabBgActiveImage);
        }
        tabLayouts = new ArrayList<LinearLayout>();
        tabLabels = new ArrayList<TextView>();
        tabIcons = new ArrayList<ImageView>();
        selectedIcons = new ArrayList<Bitmap>();
        unselectedIcons = new ArrayList<Bitmap>();
        if (app.accessChecker.tabs != null) {
            // Iterating in list order keeps each index equal to the lists' size, as addTab
            // requires.
            for (int i = 0, j = app.accessChecker.tabs.size(); i < j; i++) {
                addTab(i, app.accessChecker.tabs.get(i));
            }

        }
        tabWidget.setBackgroundDrawable(new BitmapDrawable(tabWidgetBackground));
        // Tab 0 starts selected, with the selected background, its unselectedIcons bitmap and
        // accentColor text; the other tabs keep priceColor from addTab. Later changes go to
        // MainTabChangeListener.
        if (tabLayouts.size() > 0) {
            tabLayouts.get(0).setBackgroundDrawable(new BitmapDrawable(tabSelectedBackground));
            tabIcons.get(0).setImageBitmap(unselectedIcons.get(0));
            tabLabels.get(0).setTextColor(app.accentColor);
        }
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));
        // Screen views go straight to the tracker taken in onCreate, tagged Homepage on every
        // resume.
        tracker.setScreenName("Homepage");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
