/*
 * Clears the scanner activity's scannedCode on a dialog click, so decoding the same barcode again
 * starts a fresh lookup.
 */
package com.garronia.module.info_scanner;

import android.content.DialogInterface;

class ClearCodeClickListener implements DialogInterface.OnClickListener {

    final ProductLookupCallback parent;

    ClearCodeClickListener(ProductLookupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.scannedCode = "";
    }
}
