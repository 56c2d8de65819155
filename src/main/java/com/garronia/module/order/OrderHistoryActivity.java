/*
 * Shows the user's order history from Order.fetch through OrderHistoryLoadListener, and attaches a
 * click listener to the rows. When a result for request code 20301 comes back as RESULT_OK, the
 * orders are fetched again so the list reflects changes made on that screen.
 */
package com.garronia.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Order;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends AbstractActivity {

    protected String tag = OrderHistoryActivity.class.getSimpleName();

    private ListView listView;
    OrderHistoryAdapter adapter;
    List<Order> orders = new ArrayList<Order>();

    private void loadOrders() {
        Order.fetch(this, tag, new OrderHistoryLoadListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        listView = (ListView) findViewById(R.id.listView);
        adapter = new OrderHistoryAdapter(this, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OrderHistoryItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results leave the list as it is; the super call still
        // runs for every result.
        if (requestCode == 20301) {
            if (resultCode == RESULT_OK) {
                loadOrders();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        // Views, title and the first fetch are set up only when the splash is not being shown.
        if (!splashShown) {
            initViews();
            setToolbarTitle(getString(R.string.my_order));
            loadOrders();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Order History");
    }

    @Override
    public void refresh(View v) {
        loadOrders();
    }
}
