/*
 * Feeds the list from the activity's categories list by inflating cell_list_layout rows. Each row
 * gets a bold name, a regular-weight detail, and an image loaded through the shared Volley
 * ImageLoader. Data is read straight from the activity by position, so changes to that list show
 * only after notifyDataSetChanged. Both typefaces are built once in the constructor and reused for
 * every row.
 */
package com.garronia.module.location_category;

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
import com.garronia.model.LocationCategory;

class LocationCategory02Adapter extends BaseAdapter {
    final LocationCategory02Activity activity;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private LayoutInflater inflater;
    private Context context;
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public LocationCategory02Adapter(LocationCategory02Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(this.activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public void release() {

    }

    public LocationCategory getCategory(int position) {
        return this.activity.categories.get(position);
    }

    @Override
    public int getCount() {
        return this.activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder02 holder;

        // Rows are built only when none is available to recycle; a recycled row takes its holder
        // from the tag set at the end of getView.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_list_layout, parent, false);
            holder = new ViewHolder02(this);
            holder.name = (TextView) convertView.findViewById(R.id.lblName);
            holder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            // Hidden once when the row is built; binding never shows it again.
            holder.progressBar.setVisibility(View.GONE);
            holder.name.setTypeface(this.boldTypeface);
            holder.detail.setTypeface(this.regularTypeface);

            // Height follows the width given in the row layout: a width of 300 gives a height of
            // 200.
            int dimens = holder.image.getLayoutParams().width;
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.height = (int)(dimens/1.5f);
            holder.image.setLayoutParams(params);
        } else {
            holder = (ViewHolder02) convertView.getTag();
        }

        LocationCategory category = this.activity.categories.get(position);

        // Type 1 shows the whole image; any other value crops it to fill the view.
        if (category.imageType == 1) {
            //Fit center
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            //Crop
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.name.setText(category.name);
        // The placeholder also overwrites any image left from a recycled row.
        if (category.image != null) {
            holder.image.setImageUrl(category.image.url, this.imageLoader);
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, this.imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        String detailText = category.detail;
        // Details of 150 characters or more are cut to their first 150 plus "...". A 200-character
        // detail becomes 153 characters, and one of exactly 150 still gains the dots.
        if (category.detail.length() >= 150) {
            detailText = String.format("%s...", category.detail.substring(0, 150));
        }
        holder.detail.setText(detailText);

        holder.name.setTextColor(this.activity.app.titleColor);
        holder.detail.setTextColor(this.activity.app.detailColor);

        // Storing the holder on every bind lets a recycled row return it through getTag.
        convertView.setTag(holder);
        return convertView;
    }
}
