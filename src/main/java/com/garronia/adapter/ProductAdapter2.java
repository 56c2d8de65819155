/*
 * Binds a list of products into feed rows, one inflated cell per row. The constructor takes the
 * shared image loader and theme colours from the application object and loads a font once.
 * addProducts appends items and refreshes the list. getView inflates a cell only when no recycled
 * one is offered, and caches that cell's subviews in a ViewHolder stored as the view's tag. Each
 * bind then sets the scale mode, category image, name, shortened plain-text detail, price text and
 * product image, because a recycled cell still shows the previous row's values.
 */
package com.garronia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Product;
import com.garronia.model.ProductCategory;

import co.common.util.android.RandomStrings;
import co.common.util.android.ScreenUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Backing list, created empty in the constructor; getProducts hands out this same list, so a
     * caller's changes to it show in the rows after the next notifyDataSetChanged.
     */
    private List<Product> products;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * Shop category whose image goes into every row's category image view; it is not a per-product
     * value.
     */
    private ProductCategory category;
    private MyApplication app;
    private Typeface typeface;

    public ProductAdapter2(Context context, ProductCategory category) {
        this.context = context;
        // Depends on MyApplication.onCreate having run, since getInstance returns the static
        // instance set there.
        imageLoader = MyApplication.getInstance().getImageLoader();
        app = (MyApplication) this.context.getApplicationContext();
        products = new ArrayList<>();
        this.category = category;
        inflater = LayoutInflater.from(this.context);
        // The font is read from assets once per adapter and applied to the labels only when a cell
        // is inflated; reused cells keep it.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public Product getProduct(int position) {
        return products.get(position);
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Appends the items and then notifies, so the list redraws; the argument is adopted as the
     * backing list only if that list were null, which the constructor prevents.
     */
    public void addProducts(List<Product> products) {
        if (this.products == null) {
            this.products = products;
        } else {
            this.products.addAll(products);
        }

        notifyDataSetChanged();
    }

    public void clear() {
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no cell is free for reuse: inflate one, look up its subviews
        // once, and set its font and image height; otherwise reuse the holder saved in the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_feed2, parent, false);

            holder = new ViewHolder(this);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.lblName);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgView);
            holder.detailLabel = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.priceLabel = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.normalPriceLabel = (TextView) convertView.findViewById(R.id.lblNormalPrice);
            holder.categoryImage = (NetworkImageView) convertView.findViewById(R.id.imgCategory);
            holder.priceLayout = convertView.findViewById(R.id.priceLayout);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            holder.progressBar.setVisibility(View.GONE);

            holder.nameLabel.setTypeface(typeface);
            holder.detailLabel.setTypeface(typeface);
            holder.priceLabel.setTypeface(typeface);
            holder.normalPriceLabel.setTypeface(typeface);

            View imageLayout = (View) convertView.findViewById(R.id.viewImageLayout);
            float padding = context.getResources().getDimension(R.dimen.feed1_padding);
            int width = ScreenUtils.getScreenWidth(context);

            ViewGroup.LayoutParams layoutLarams = imageLayout.getLayoutParams();
            // The image area keeps a 3:2 ratio across the padded screen width, e.g. width 1080 px
            // and padding 24 px give (1080 - 48) / 1.5 = 688 px; it is computed only at inflation,
            // so a recycled cell keeps that size.
            layoutLarams.height = (int) ((width - (padding * 2)) / 1.5f);
            imageLayout.setLayoutParams(layoutLarams);

            // The else branch finds this holder through the tag on later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product product = products.get(position);

        // imageScaleMode 1 fits the whole image inside the frame. Any other value crops it to fill.
        if (product.imageScaleMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (category.image != null) {
            holder.categoryImage.setImageUrl(category.image.url, imageLoader);
        } else {
            holder.categoryImage.setImageResource(R.drawable.noimage_3column);
            holder.categoryImage.setVisibility(View.GONE);
        }

        // The price block is hidden when the price is missing, not a number, or zero or less; e.g.
        // "0", "-5" and "abc" all hide it, while "12.5" shows it.
        boolean hideNetPrice = false;

        if (product.price == null) {
            hideNetPrice = true;
        } else {
            try {
                double price = Double.parseDouble(product.price);

                if (price <= 0) {
                    hideNetPrice = true;
                }

            } catch (NumberFormatException ignored) {
                ignored.printStackTrace();
                hideNetPrice = true;
            }
        }

        if (hideNetPrice) {
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
        }

        holder.nameLabel.setText(product.name);

        String normalizedDetail = RandomStrings.toPlainText(product.detail);
        int max = 150;
        String finalDetail = normalizedDetail;

        // Text of 150 characters or more is cut to its first 150 and gets "..." added, so a
        // 150-character detail becomes 153 characters and a 149-character one is left as is.
        if (normalizedDetail.length() >= max) {
            finalDetail = String.format("%s...", normalizedDetail.substring(0, max));
        }

        holder.detailLabel.setText(finalDetail);

        // Grouping and decimal symbols follow the default locale, which setLanguage changes. For
        // example, 1234.5 becomes "1,234.50" and 0.5 becomes "0.50", because the pattern forces one
        // integer digit.
        NumberFormat numberFormat = new DecimalFormat("###,###,##0.00");

        holder.nameLabel.setTextColor(app.titleColor);
        holder.detailLabel.setTextColor(app.detailColor);
        holder.priceLabel.setTextColor(app.detailColor);

        // Any price whose block is hidden (null, unparsable, zero or less) shows a dash.
        if (hideNetPrice || Double.parseDouble(product.price) == 0) {
            String text = String.format("%s: -", context.getString(R.string.price));

            holder.priceLabel.setText(text);
            holder.normalPriceLabel.setVisibility(View.INVISIBLE);
        } else {
            String priceText = String.format("%s: %s%s", context.getString(R.string.price),
                    app.shopSettings.currencySymbol, numberFormat.format(Double.parseDouble(product.price)));
            // Rows that reach this branch need a numeric normalPrice too, since it is parsed
            // without the try used for price.
            String normalPriceText = String.format("(%s%s)", app.shopSettings.currencySymbol,
                    numberFormat.format(Double.parseDouble(product.normalPrice)));

            holder.priceLabel.setText(priceText);

            // The comparison is on the raw strings, so "100" and "100.00" count as different and
            // the struck-through normal price is shown.
            if (product.price.equals(product.normalPrice)) {
                holder.normalPriceLabel.setVisibility(View.INVISIBLE);
            } else {
                holder.normalPriceLabel.setVisibility(View.VISIBLE);
            }

            holder.normalPriceLabel.setText(normalPriceText);
            // OR-ing keeps the label's other paint flags and changes nothing when a recycled cell
            // already has strike-through set.
            holder.normalPriceLabel.setPaintFlags(holder.normalPriceLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (product.image != null) {
            // Screens wider than 350 px load the large image and narrower ones the thumbnail,
            // using the same ScreenUtils width as the image height.
            if (ScreenUtils.getScreenWidth(context) > 350) {
                holder.image.setImageUrl(product.image.largeUrl, imageLoader);
            } else {
                holder.image.setImageUrl(product.image.thumbnailUrl, imageLoader);
            }
        } else {
            // With no image, the default and the explicit placeholder are both set and the URL is
            // cleared, so a recycled cell does not keep showing the previous product's picture.
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }
}
