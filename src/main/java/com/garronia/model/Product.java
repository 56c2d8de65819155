/*
 * A product of the shop: its identity (numeric id for shops below apiVersion 6, code/uuid from 6
 * on), texts, prices (kept as the server's decimal strings), images and stock state, plus the
 * product calls of the shop API. Products travel between screens as Parcelables.
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Product implements Parcelable {

    public static final Creator<Product> CREATOR = new ProductCreator();

    public int id;
    public String code;
    public String uuid;
    public String refId;
    public String name;
    public String description;
    public String detail;
    public String url;
    public String link;
    /** Decimal strings such as "120.00"; callers parse them with Double.parseDouble. */
    public String price;
    public String normalPrice;
    public CustomImage image;
    public List<GalleryImage> images;
    /** Stock quantity, meaningful when stockType is 2. */
    public int stock;
    /** 0 out of stock, 1 in stock without counting, 2 counted stock (see stock). */
    public int stockType;
    /** 1 fits the whole image in its view (center inside); otherwise it is cropped. */
    public int imageScaleMode;

    public Product() {
    }

    Product(Parcel in) {
        id = in.readInt();
        code = in.readString();
        uuid = in.readString();
        refId = in.readString();
        name = in.readString();
        description = in.readString();
        detail = in.readString();
        url = in.readString();
        link = in.readString();
        price = in.readString();
        normalPrice = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        if (in.readInt() == 1) {
            images = new ArrayList<>();
            in.readList(images, GalleryImage.class.getClassLoader());
        }
        stock = in.readInt();
        stockType = in.readInt();
        imageScaleMode = in.readInt();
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
        dest.writeString(refId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(detail);
        dest.writeString(url);
        dest.writeString(link);
        dest.writeString(price);
        dest.writeString(normalPrice);
        dest.writeParcelable(image, flags);
        dest.writeInt(images == null ? 0 : 1);
        if (images != null) {
            dest.writeList(images);
        }
        dest.writeInt(stock);
        dest.writeInt(stockType);
        dest.writeInt(imageScaleMode);
    }

    /**
     * Reads id, code, uuid, ref_id, name, description, detail, url, link, price, normal_price,
     * image {s,m,l,o}, images [{id, image}], stock, stock_type and image_scale_mode. A missing
     * normal_price is the price; a missing detail is the description.
     */
    public static Product fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Product product = new Product();
        product.id = json.optInt("id");
        product.code = json.optString("code");
        product.uuid = json.optString("uuid");
        product.refId = json.optString("ref_id", product.uuid);
        product.name = json.optString("name");
        product.description = json.optString("description");
        product.detail = json.optString("detail", product.description);
        product.url = json.optString("url");
        product.link = json.optString("link");
        product.price = json.optString("price", "0");
        product.normalPrice = json.optString("normal_price", product.price);
        product.image = CustomImage.fromJson(json.optJSONObject("image"));
        JSONArray gallery = json.optJSONArray("images");
        product.images = GalleryImage.fromJsonArray(gallery);
        if (gallery == null && product.image != null) {
            // A product without a gallery shows its main image as the only page.
            GalleryImage galleryImage = new GalleryImage();
            galleryImage.id = product.id;
            galleryImage.image = product.image;
            product.images.add(galleryImage);
        }
        product.stock = json.optInt("stock");
        product.stockType = json.optInt("stock_type", 1);
        product.imageScaleMode = json.optInt("image_scale_mode");
        return product;
    }

    public static List<Product> fromJsonArray(JSONArray array) {
        List<Product> products = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Product product = fromJson(array.optJSONObject(i));
                if (product != null) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    static String url(String path) {
        return MyApplication.getInstance().apiHostnameShopping + path;
    }

    private static void fetchPage(Context context, String path, Map<String, String> params, String tag,
                                  ProductListCallback callback) {
        ContentRequest request = new ContentRequest(url(path), params,
                new ProductSearchResponseListener(context, callback),
                new ProductSearchErrorListener(context, callback));
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * One page of a category's products. The path is not written anywhere in the app; chosen:
     * POST {apiHostnameShopping}/getProductList with category (id below apiVersion 6, else code)
     * and page. Reply data: [Product].
     */
    public static void fetchByCategory(Context context, String category, int page, String tag,
                                       ProductListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("page", String.valueOf(page));
        fetchPage(context, "/getProductList", params, tag, callback);
    }

    /** Same call as fetchByCategory (ProductFeed06-11 name it so). */
    public static void fetchList(Context context, String category, int page, String tag,
                                 ProductListCallback callback) {
        fetchByCategory(context, category, page, tag, callback);
    }

    /** Same call as fetchByCategory, by the category's uuid. */
    public static void getByCategory(Context context, String category, int page, String tag,
                                     ProductListCallback callback) {
        fetchByCategory(context, category, page, tag, callback);
    }

    /**
     * One page of the best sellers. Path chosen (none written): POST
     * {apiHostnameShopping}/getBestSellerProducts with page. Reply data: [Product].
     */
    public static void getBestSellers(Context context, int page, String tag, ProductListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        fetchPage(context, "/getBestSellerProducts", params, tag, callback);
    }

    public static void getBestsellers(Context context, int page, String tag, ProductListCallback callback) {
        getBestSellers(context, page, tag, callback);
    }

    /**
     * One page of the newest products. Path chosen (none written): POST
     * {apiHostnameShopping}/getNewArrivalProducts with page. Reply data: [Product].
     */
    public static void getNewArrivals(Context context, int page, String tag, ProductListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        fetchPage(context, "/getNewArrivalProducts", params, tag, callback);
    }

    /**
     * One page of the recommended products. Path chosen (none written): POST
     * {apiHostnameShopping}/getRecommendedProducts with page. Reply data: [Product].
     */
    public static void getRecommended(Context context, int page, String tag, ProductListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        fetchPage(context, "/getRecommendedProducts", params, tag, callback);
    }

    public static void loadRecommended(Context context, int page, String tag, ProductListCallback callback) {
        getRecommended(context, page, tag, callback);
    }

    /**
     * One page of the products whose name, code or description holds the keyword. Path chosen
     * (none written): POST {apiHostnameShopping}/searchProduct with page and search. Reply data:
     * [Product].
     */
    public static void search(Context context, String keyword, int page, String tag, ProductListCallback callback) {
        ProductSearchRequest request = new ProductSearchRequest(Request.Method.POST, url("/searchProduct"),
                new ProductSearchResponseListener(context, callback),
                new ProductSearchErrorListener(context, callback), page, keyword);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The full product (gallery, description). Path chosen (none written): POST
     * {apiHostnameShopping}/getProductDetail with product (id below apiVersion 6, else uuid).
     * Reply data: Product.
     */
    public static void getDetail(Context context, String product, String tag, ProductLoadListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("product", product);
        ContentRequest request = new ContentRequest(url("/getProductDetail"), params,
                new ProductDetailResponseListener(context, callback),
                new ProductDetailErrorListener(context, callback));
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The product whose barcode (or QR text) is the scanned code. Path chosen (none written):
     * POST {apiHostnameShopping}/getProductByBarcode with qrcode_content. Reply data: Product,
     * or [Product] whose first item is taken.
     */
    public static void fetchByBarcode(Context context, String code, String tag, ProductLoadListener callback) {
        ContentRequest.showProgress(context, true);
        QrCodeProductRequest request = new QrCodeProductRequest(Request.Method.POST, url("/getProductByBarcode"),
                new QrCodeProductResponseListener(context, callback),
                new QrCodeProductErrorListener(context, callback), code);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }
}
