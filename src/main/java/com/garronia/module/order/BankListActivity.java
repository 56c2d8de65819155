/*
 * Lists the shop's bank accounts, fetched through ShoppingBank.fetch into BankListCallbackImpl,
 * and can let the user pick one. The selectable extra decides whether rows get a click listener.
 * It must be read before initViews, which is why onCreate sets it first. refresh repeats the same
 * fetch.
 */
package com.garronia.module.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ShoppingBank;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends AbstractActivity {

    protected String tag = BankListActivity.class.getSimpleName();

    private ListView listView;
    BankListAdapter adapter;
    boolean selectable = false;
    /**
     * Rows use the gray list background instead of white when set; white by default.
     */
    boolean useGrayBackground = false;
    List<ShoppingBank> banks = new ArrayList<ShoppingBank>();


    private void loadBanks() {
        ShoppingBank.fetch(this, tag, new BankListCallbackImpl(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        View rootLayoutView = findViewById(R.id.rootLayout);
        // The root layout may be absent from the layout; when present, its background is set to
        // white.
        if (rootLayoutView != null) rootLayoutView.setBackgroundColor(Color.WHITE);

        if (selectable) {
            setToolbarTitle(getString(R.string.bank_account));
        } else {
            setToolbarTitle(getString(R.string.bank_account));
        }

        listView = (ListView) findViewById(R.id.listView);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        adapter = new BankListAdapter(this, this);
        listView.setAdapter(adapter);

        // Rows respond to taps only in selectable mode.
        if (selectable) listView.setOnItemClickListener(new BankItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_layout);

        if (!splashShown) {
            // Without an extras bundle, selectable stays false and the list is view-only.
            if (getIntent().getExtras() != null) {
                selectable = getIntent().getExtras().getBoolean("selectable");
            }
            initViews();
            loadBanks();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name falls back to a fixed label when no layoutName is set.
        if (layoutName != null && !layoutName.equals("")) {
            trackScreen("Menu - " + layoutName);
        } else {
            trackScreen("Bank account list");
        }
    }

    @Override
    public void refresh(View v) {
        loadBanks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
