/*
 * Stand-in for the Omise Android SDK Token (not served here): the card token a completed card
 * form would return. The stand-in card form never makes one (billing answers unpaid).
 */
package co.omise.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Token implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
