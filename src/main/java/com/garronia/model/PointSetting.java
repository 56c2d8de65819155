/*
 * The shop's rule for paying with points, as the cart reply sends it under "point_setting":
 * points are redeemed in steps of pointUnit, and every pointsPerUnit points take one unit of money
 * off the order. status 0 means paying with points is switched off.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PointSetting implements Parcelable {

    public static final Parcelable.Creator<PointSetting> CREATOR = new PointSettingCreator();

    private int pointUnit;
    private int pointsPerUnit;
    private int status;

    public PointSetting() {
    }

    PointSetting(Parcel in) {
        pointUnit = in.readInt();
        pointsPerUnit = in.readInt();
        status = in.readInt();
    }

    /**
     * Keys: point_unit (default 1), points_per_unit, status. Returns null for null.
     */
    public static PointSetting fromJson(JSONObject json) {
        if (json == null) return null;

        PointSetting setting = new PointSetting();
        setting.pointUnit = json.optInt("point_unit", 1);
        setting.pointsPerUnit = json.optInt("points_per_unit");
        setting.status = json.optInt("status");
        return setting;
    }

    /** The step in which points are redeemed. */
    public int getPointUnit() {
        return pointUnit;
    }

    /** How many points make one unit of money. */
    public int getPointsPerUnit() {
        return pointsPerUnit;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pointUnit);
        dest.writeInt(pointsPerUnit);
        dest.writeInt(status);
    }
}
