/*
 * One of the shop's bank accounts that members transfer money to, and the call that lists them.
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShoppingBank implements Parcelable {

    public static final Parcelable.Creator<ShoppingBank> CREATOR = new Parcelable.Creator<ShoppingBank>() {
        @Override
        public ShoppingBank createFromParcel(Parcel source) {
            return new ShoppingBank(source);
        }

        @Override
        public ShoppingBank[] newArray(int size) {
            return new ShoppingBank[size];
        }
    };

    /** Numeric id, sent as shopping_bank_id when shopSettings.apiVersion < 6. */
    public int id;
    /** String id, sent as shopping_bank_id from apiVersion 6 on. */
    public String code = "";
    /** The bank's name. */
    public String name = "";
    public String branch = "";
    public String accountName = "";
    public String accountNo = "";
    /** The bank's logo. */
    public String imageUrl = "";

    public ShoppingBank() {
    }

    ShoppingBank(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        branch = in.readString();
        accountName = in.readString();
        accountNo = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Keys: id, code, name, branch, account_name, account_no, image_url. Returns null for null.
     */
    public static ShoppingBank fromJson(JSONObject json) {
        if (json == null) return null;

        ShoppingBank bank = new ShoppingBank();
        bank.id = json.optInt("id");
        bank.code = json.optString("code");
        bank.name = json.optString("name");
        bank.branch = json.optString("branch");
        bank.accountName = json.optString("account_name");
        bank.accountNo = json.optString("account_no");
        bank.imageUrl = json.optString("image_url");
        return bank;
    }

    public static List<ShoppingBank> fromJsonArray(JSONArray array) {
        List<ShoppingBank> banks = new ArrayList<ShoppingBank>();
        if (array == null) return banks;
        for (int i = 0; i < array.length(); i++) {
            ShoppingBank bank = fromJson(array.optJSONObject(i));
            if (bank != null) banks.add(bank);
        }
        return banks;
    }

    /**
     * The shop's bank accounts. POST apiHostnameShopping/getShoppingBanks (path chosen here: none
     * is written in the app), no params; reply data = [shopping bank].
     */
    public static void fetch(Context context, String tag, ShoppingBanksCallback listener) {
        ShoppingBankListListener handler = new ShoppingBankListListener(context, listener);
        StringRequest request = new AppAuthorizedRequest(Request.Method.POST,
                MyApplication.getInstance().apiHostnameShopping + "/getShoppingBanks", handler, handler);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(branch);
        dest.writeString(accountName);
        dest.writeString(accountNo);
        dest.writeString(imageUrl);
    }
}
