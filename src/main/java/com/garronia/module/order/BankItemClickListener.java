/*
 * Returns the tapped bank to the screen that started the bank list. The row position is looked up
 * through the activity's adapter, and the bank is put in a result intent under the key "bank". The
 * list then closes with RESULT_OK.
 */
package com.garronia.module.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.ShoppingBank;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final BankListActivity activity;

    BankItemClickListener(BankListActivity bankListActivity) {
        activity = bankListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ShoppingBank bank = activity.adapter.getBank(position);

        Intent result = new Intent();
        result.putExtra("bank", bank);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
