/*
 * Supplies two-column grid cells for ProductCategory01Activity and reads categories straight from
 * the activity's list, which the constructor replaces with a fresh empty one. Each new cell is
 * inflated once, given the bold font and an image height derived from screen width, and its views
 * are cached in a view holder set as the tag; recycled cells reuse that tag. Binding then sets the
 * scale mode, name, title color, and either the category image or a placeholder.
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

import java.util.ArrayList;

import co.common.util.android.ScreenUtils;

class ProductCategory01GridAdapter extends BaseAdapter {

    public ProductCategory getCategory(int position) {
        // Position indexes the activity's list directly, so it must be below categories.size().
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
        ProductCategory01GridViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item_grid, parent, false);
            holder = new ProductCategory01GridViewHolder(this);
            holder.imageView = (NetworkImageView)convertView.findViewById(R.id.imgItem);
            holder.nameView = (TextView)convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
            holder.nameView.setTypeface(font);

            // Two columns: the image height follows half the screen width
            float width = ScreenUtils.getScreenWidth(activity) / 2.0f - 20.0f;
            ViewGroup.LayoutParams imageViewParams = holder.imageView.getLayoutParams();
            // Example: a 1080-pixel screen gives 1080 / 2 - 20 = 520, so the image is 520 / 1.5 =
            // 346 pixels tall once the int cast truncates 346.67.
            imageViewParams.height = (int)(width / 1.5f);
            holder.imageView.setLayoutParams(imageViewParams);

            convertView.setTag(holder);

        } else {
            holder = (ProductCategory01GridViewHolder)convertView.getTag();
        }

        ProductCategory category = getCategory(position);
        // imageMode 1 fits the whole image inside the cell; any other value crops the image to
        // fill the cell.
        if (category.imageMode == 1) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        holder.nameView.setText(category.name);
        holder.nameView.setTextColor(activity.app.titleColor);

        // The progress bar is hidden on every bind, recycled cells included.
        holder.progressBar.setVisibility(View.GONE);
        if (category.image != null) {
            holder.imageView.setImageUrl(category.image.url, imageLoader);

        } else {
            // Setting a null URL drops any image a recycled cell loaded for an earlier category,
            // and the default and direct resource then show the placeholder.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }

    final ProductCategory01Activity activity;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface font;

    public ProductCategory01GridAdapter(ProductCategory01Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        // The activity's list is reset here, so the adapter must be built before any category load
        // adds items, or those items would be lost.
        activity.categories = new ArrayList<>();
        font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
    }

}
