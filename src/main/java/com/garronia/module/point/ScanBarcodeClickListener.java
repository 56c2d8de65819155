/*
 * Dialog button handler for redeeming the detail screen's item: items with requireScan 1 open the
 * barcode reader, and any other value redeems straight away without a code.
 */
package com.garronia.module.point;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.BarcodeReaderActivity;

class ScanBarcodeClickListener implements DialogInterface.OnClickListener{
    final Detail01Activity activity;

    ScanBarcodeClickListener(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(activity.item.requireScan == 1){
            Intent intent = new Intent(activity, BarcodeReaderActivity.class);
            intent.putExtra("layout_name", activity.getString(R.string.redeem_point));
            // Request code 1000 marks this request in the result delivered back to the detail
            // screen.
            activity.startActivityForResult(intent, 1000);
        }else{
            activity.redeemWithoutCode();
        }
    }
}
