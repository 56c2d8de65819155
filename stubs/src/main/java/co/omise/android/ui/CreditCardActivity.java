/*
 * Stand-in for the Omise Android SDK CreditCardActivity (not served here): the card form cannot
 * reach Omise, so it answers unpaid at once: no token, result RESULT_CANCELED. Needs an
 * <activity android:name="co.omise.android.ui.CreditCardActivity"/> entry in the manifest.
 */
package co.omise.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class CreditCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
