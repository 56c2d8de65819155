/*
 * A shipping address saved by the member: who receives it (name, e-mail, telephone), the address
 * text and its location ("latitude,longitude" when picked on the map). id is sent with the order
 * when shopSettings.shippingType is below 6, location from 6 on; key deletes it.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserAddress implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserAddressCreator();

    public int id;
    public String key;
    public String name;
    public String email;
    public String telephone;
    public String address;
    public String location;

    public UserAddress() {
    }

    UserAddress(Parcel in) {
        id = in.readInt();
        key = in.readString();
        name = in.readString();
        email = in.readString();
        telephone = in.readString();
        address = in.readString();
        location = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(telephone);
        dest.writeString(address);
        dest.writeString(location);
    }

    /**
     * Reads id, key, name, email, telephone, address and location; without a location,
     * "latitude,longitude" is built from those keys when present.
     */
    public static UserAddress fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserAddress address = new UserAddress();
        address.id = json.optInt("id");
        address.key = json.optString("key", String.valueOf(address.id));
        address.name = json.optString("name");
        address.email = json.optString("email");
        address.telephone = json.optString("telephone");
        address.address = json.optString("address");
        address.location = json.optString("location", "");
        if (address.location.length() == 0 && json.has("latitude") && json.has("longitude")) {
            address.location = json.optString("latitude") + "," + json.optString("longitude");
        }
        return address;
    }

    public static List<UserAddress> fromJsonArray(JSONArray array) {
        List<UserAddress> addresses = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                UserAddress address = fromJson(array.optJSONObject(i));
                if (address != null) {
                    addresses.add(address);
                }
            }
        }
        return addresses;
    }
}
