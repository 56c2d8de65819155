/*
 * Feeds the grid from the activity's categories list by inflating element_item_grid cells. Each
 * cell's image height is sized from the screen width, and pictures load through the application's
 * shared Volley ImageLoader. The adapter keeps no copy of the data and reads the activity's list
 * by position, so whoever changes the list must call notifyDataSetChanged afterwards.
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

import java.util.ArrayList;

import co.common.util.android.ScreenUtils;

class LocationCategory01Adapter extends BaseAdapter {
    final LocationCategory01Activity activity;

    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface typeface;

    public LocationCategory01Adapter(LocationCategory01Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        // Replaces the activity's list, so anything added before the adapter existed is dropped;
        // the callback later appends into this new list.
        this.activity.categories = new ArrayList<>();
        // Loaded once here and reused for every cell label.
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "NotoSansThai-Bold.ttf");
    }

    public void release() {
    }

    /**
     * Uses List.get, so a position outside the list throws IndexOutOfBoundsException.
     */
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
        // Every item reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder01 holder;
        // A cell is inflated only when the grid has none to recycle; recycled cells reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.element_item_grid, parent, false);
            holder = new ViewHolder01(this);
            holder.image = (NetworkImageView)convertView.findViewById(R.id.imgItem);
            holder.label = (TextView)convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
            holder.label.setTypeface(this.typeface);
            // Image height is two thirds of half the screen width minus 20. For a 1080-pixel
            // screen, (540 - 20) / 1.5 = 346.67, cast to 346.
            float dimens = (ScreenUtils.getScreenWidth(this.activity)/2.0f) - 20.0f;
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.height = (int)(dimens/1.5f);
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder01) convertView.getTag();
        }

        final LocationCategory category = this.getCategory(position);

        // Image type 1 fits the whole picture inside the view; every other value crops it to fill
        // the view.
        if (category.imageType == 1) {
            //Fitcenter
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            //Crop
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        holder.label.setText(category.name);
        holder.label.setTextColor(activity.app.titleColor);
        // Hidden on every bind, so the bar never shows in this grid.
        holder.progressBar.setVisibility(View.GONE);

        // Without an image the local placeholder is set, which also clears any picture left over
        // from a recycled cell.
        if (category.image != null) {
            holder.image.setImageUrl(category.image.url, this.imageLoader);
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, this.imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }
}
