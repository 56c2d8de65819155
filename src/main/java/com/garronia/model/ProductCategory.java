/*
 * A product category of the shop (numeric id for shops below apiVersion 6, code from 6 on), with
 * the category calls of the shop API. Categories travel to the feed screens as Parcelables under
 * the "category" extra.
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCategory implements Parcelable {

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel source) {
            return new ProductCategory(source);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    public int id;
    public String code;
    public String uuid;
    public String name;
    public String description;
    public CustomImage image;
    /** 1 fits the whole image in its view; otherwise it is cropped to fill. */
    public int imageMode;

    public ProductCategory() {
    }

    ProductCategory(Parcel in) {
        id = in.readInt();
        code = in.readString();
        uuid = in.readString();
        name = in.readString();
        description = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageMode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeParcelable(image, flags);
        dest.writeInt(imageMode);
    }

    /** Reads id, code, uuid, name, description, image {s,m,l,o} and image_mode. */
    public static ProductCategory fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ProductCategory category = new ProductCategory();
        category.id = json.optInt("id");
        category.code = json.optString("code");
        category.uuid = json.optString("uuid", category.code);
        category.name = json.optString("name");
        category.description = json.optString("description");
        category.image = CustomImage.fromJson(json.optJSONObject("image"));
        category.imageMode = json.optInt("image_mode");
        return category;
    }

    public static List<ProductCategory> fromJsonArray(JSONArray array) {
        List<ProductCategory> categories = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ProductCategory category = fromJson(array.optJSONObject(i));
                if (category != null) {
                    categories.add(category);
                }
            }
        }
        return categories;
    }

    /**
     * The categories named in a menu entry, in the order given. Path chosen (none written in the
     * app): POST {apiHostnameShopping}/getProductCategories with ids[0], ids[1], ... (ids below
     * apiVersion 6, else codes). Reply data: [ProductCategory].
     */
    public static void load(Context context, String[] ids, String tag, ProductCategoryListCallback callback) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < ids.length; i++) {
            params.put("ids[" + i + "]", ids[i].trim());
        }
        ContentRequest request = new ContentRequest(Product.url("/getProductCategories"), params,
                new ProductCategoryListResponseListener(context, callback),
                new ProductCategoryListErrorListener(context, callback));
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * One category by its code (used when a feed is opened straight from the menu and needs the
     * category's name). Path chosen (none written): POST {apiHostnameShopping}/getProductCategory
     * with category. Reply data: ProductCategory.
     */
    public static void fetch(Context context, String code, String tag, CategoryCallback3 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("category", code);
        ContentRequest request = new ContentRequest(Product.url("/getProductCategory"), params,
                new ProductCategoryResponseListener(context, callback),
                new ProductCategoryErrorListener(context, callback));
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }
}
