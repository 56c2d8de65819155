/*
 * A bank the member can pay an order through by internet banking (the payment runs through
 * Omise: Order.requestBankPayment with the bank's code), and the call that lists them.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Bank {

    private String code = "";
    private String name = "";
    private String imageUrl = "";

    public Bank() {
    }

    /**
     * Keys: code, name, image_url. Returns null for null.
     */
    public static Bank fromJson(JSONObject json) {
        if (json == null) return null;

        Bank bank = new Bank();
        bank.code = json.optString("code");
        bank.name = json.optString("name");
        bank.imageUrl = json.optString("image_url");
        return bank;
    }

    public static List<Bank> fromJsonArray(JSONArray array) {
        List<Bank> banks = new ArrayList<Bank>();
        if (array == null) return banks;
        for (int i = 0; i < array.length(); i++) {
            Bank bank = fromJson(array.optJSONObject(i));
            if (bank != null) banks.add(bank);
        }
        return banks;
    }

    /**
     * The banks offered for internet-banking payment. POST apiHostnameShopping/getPaymentBanks
     * (path chosen here: none is written in the app), no params; reply data = [bank].
     */
    public static void loadAll(Context context, String tag, PaymentBanksCallback listener) {
        StringRequest request = new SessionAuthorizedRequest(Request.Method.POST,
                MyApplication.getInstance().apiHostnameShopping + "/getPaymentBanks",
                new BankListResponseHandler(context, listener),
                new BankListErrorListener(context, listener));
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
