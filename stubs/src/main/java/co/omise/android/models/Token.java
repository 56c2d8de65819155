/*
 * Stand-in for the Omise Android SDK Token (not served here): the card token a completed card
 * form would return. The stand-in card form never makes one (billing answers unpaid).
 */
package co.omise.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Token implements Parcelable {

    public String id;
    public boolean livemode;
    public boolean used;

    public Token() {
    }

    protected Token(Parcel in) {
        id = in.readString();
        livemode = in.readByte() != 0;
        used = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (livemode ? 1 : 0));
        dest.writeByte((byte) (used ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            return new Token(in);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
