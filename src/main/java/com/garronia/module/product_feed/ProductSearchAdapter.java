/*
 * Lists search results as rows with a bold name, a regular-weight description cut at 150
 * characters, and a thumbnail. The activity's products list is read live, so a notify after
 * appending is enough to redraw. Title and detail colours come from the application and are
 * applied on every bind. Rows are inflated once and recycled through ProductSearchViewHolder tags.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;

import android.content.Context;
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
import co.common.util.android.RandomStrings;

class ProductSearchAdapter extends BaseAdapter {
    final ProductSearchActivity activity;
    private Context context;
    private LayoutInflater inflater;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public ProductSearchAdapter(ProductSearchActivity parent, Context context) {
        super();
        this.activity = parent;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.boldTypeface = Typeface.createFromAsset(parent.getAssets(), "NotoSansThai-Bold.ttf");
        // Both fonts are loaded once per adapter and applied only when a row is inflated.
        this.regularTypeface = Typeface.createFromAsset(parent.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public Product getProduct(int index) {
        return this.activity.products.get(index);
    }

    @Override
    public int getCount() {
        return this.activity.products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductSearchViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_list_layout, parent, false);
            viewHolder = new ProductSearchViewHolder(this);
            viewHolder.name = (TextView) convertView.findViewById(R.id.lblName);
            viewHolder.image = (NetworkImageView)convertView.findViewById(R.id.imgItem);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
            viewHolder.progress = (ProgressBar)convertView.findViewById(R.id.progressBar);
            viewHolder.name.setTypeface(this.boldTypeface);
            viewHolder.detail.setTypeface(this.regularTypeface);

            // Sets the height from the image's declared width at a 3:2 ratio, so a width of 150 px
            // gives 100 px. The layout must give a fixed width here, since MATCH_PARENT and
            // WRAP_CONTENT are negative constants.
            ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
            params.height = (int) (params.width / 1.5f);
            viewHolder.image.setLayoutParams(params);
        } else {
            viewHolder = (ProductSearchViewHolder)convertView.getTag();
        }

        Product product = this.activity.products.get(position);

        if (product.imageScaleMode == 1)
            viewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        else
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.name.setText(product.name);
        // Converted to plain text before cutting. Text of 150 characters or more keeps its first
        // 150 and gains "...", so both a 200-character and a 150-character description show 153
        // characters.
        String text = RandomStrings.toPlainText(product.description);
        if (text.length() >= 150) text = String.format("%s...", text.substring(0, 150));
        viewHolder.detail.setText(text);

        // Set on every bind, so recycled rows follow the application's current colours.
        viewHolder.name.setTextColor(this.activity.app.titleColor);
        viewHolder.detail.setTextColor(this.activity.app.detailColor);

        // Hidden on every bind; this adapter never shows the progress bar.
        viewHolder.progress.setVisibility(View.GONE);

        // Results use the thumbnail URL. Without an image, the placeholder is registered as the
        // default, the URL is cleared and the placeholder is set directly, so a recycled row drops
        // the previous product's image.
        if (product.image != null)
            viewHolder.image.setImageUrl(product.image.thumbnailUrl, imageLoader);
        else {
            viewHolder.image.setDefaultImageResId(R.drawable.noimage_3column);
            viewHolder.image.setImageUrl(null, imageLoader);
            viewHolder.image.setImageResource(R.drawable.noimage_3column);
        }

        // A new row needs this tag for the recycling branch above; a recycled row gets the same
        // holder back.
        convertView.setTag(viewHolder);
        return convertView;
    }
}
