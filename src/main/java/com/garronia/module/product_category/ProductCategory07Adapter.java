/*
 * Builds the list rows for ProductCategory07Activity from the activity's categories list. Each row
 * shows an image, a bold name and a regular-weight description. A new row is inflated with its
 * holder, fonts and an image height derived from the layout width. Binding then sets the scale
 * mode, the name, the image or a placeholder, a description trimmed at 150 characters, and the
 * app's title and detail colors, and stores the holder as the row's tag for reuse.
 */
package com.garronia.module.product_category;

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
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ProductCategory;

class ProductCategory07Adapter extends BaseAdapter {

    public ProductCategory getCategory(int position) {
        return (ProductCategory)activity.categories.get(position);
    }

    public void release() {

    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCategory07ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);

            holder = new ProductCategory07ViewHolder(this);
            holder.nameView = (TextView)convertView.findViewById(R.id.lblName);
            holder.detailView = (TextView)convertView.findViewById(R.id.lblDetail);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);

            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.nameView.setTypeface(boldFont);
            holder.detailView.setTypeface(regularFont);

            ViewGroup.LayoutParams imageViewParams = holder.imageView.getLayoutParams();
            // The height is two thirds of the width from the layout: a width of 120 gives 120 /
            // 1.5 = 80.
            imageViewParams.height = (int)(imageViewParams.width / 1.5f);
            holder.imageView.setLayoutParams(imageViewParams);

        } else {
            holder = (ProductCategory07ViewHolder)convertView.getTag();

        }

        // This reads the list directly, the same way getCategory does.
        ProductCategory category = (ProductCategory)activity.categories.get(position);
        // imageMode 1 fits the image whole; any other value crops it to fill the view.
        if (category.imageMode == 1) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        holder.nameView.setText(category.name);
        if (category.image != null) {
            holder.imageView.setImageUrl(category.image.url, imageLoader);

        } else {
            // With no image, a null URL clears what a recycled row loaded before, and the
            // placeholder is shown instead.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        String detail = category.description;
        // Descriptions of 150 characters or more keep their first 150 and get "..." appended: 200
        // characters become 153, and a description of exactly 150 also gains the suffix.
        if (category.description.length() >= 150) { detail = String.format("%s...", category.description.substring(0, 150)); }
        holder.detailView.setText(detail);

        holder.nameView.setTextColor(activity.app.titleColor);
        holder.detailView.setTextColor(activity.app.detailColor);

        // The tag is set on every bind; for a new row, this is what lets later recycling find the
        // holder.
        convertView.setTag(holder);
        return convertView;
    }

    final ProductCategory07Activity activity;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface boldFont, regularFont;

    public ProductCategory07Adapter(ProductCategory07Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Both fonts are loaded from assets once per adapter, not once per row.
        boldFont = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularFont = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

}
