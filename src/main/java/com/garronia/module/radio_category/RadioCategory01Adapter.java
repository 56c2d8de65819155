/*
 * Binds the activity's categories list to grid cells that show an image and a label. It reads
 * categories straight from RadioCategory01Activity rather than holding a copy, so getCount and
 * getCategory always reflect what RadioCategory01LoadCallback has appended. getView inflates a
 * cell only when no recycled view is offered. It caches the cell's child views in a
 * RadioCategory01ViewHolder stored as the view tag. On every call it rebinds the scale type,
 * label, colour and image.
 */
package com.garronia.module.radio_category;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.RadioCategory;

import java.util.ArrayList;

import co.common.util.android.ScreenUtils;

class RadioCategory01Adapter extends BaseAdapter {
    final RadioCategory01Activity activity;

    private LayoutInflater inflater;
    private Typeface typeface;

    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public RadioCategory01Adapter(RadioCategory01Activity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        // Resets the shared list, so the adapter must be built before results arrive, or they
        // would be dropped.
        activity.categories = new ArrayList<RadioCategory>();

        // Loaded once here and shared by every cell, rather than on each getView call.
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");

    }

    public RadioCategory getCategory(int i){return activity.categories.get(i);}

    public void release() {
    }

    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioCategory01ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item_grid, parent, false);
            holder = new RadioCategory01ViewHolder(this);

            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.label = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.label.setTypeface(typeface);

            // two columns: half the screen width minus spacing, image at 3:2
            float screen_width = (ScreenUtils.getScreenWidth(activity)/2.0f)-20.0f;
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Example: a screen width of 1080 gives 540 - 20 = 520, so the height is (int)(520 /
            // 1.5) = 346.
            params.height = (int)(screen_width/1.5f);
            holder.image.setLayoutParams(params);


            convertView.setTag(holder);
        }
        else {
            holder = (RadioCategory01ViewHolder) convertView.getTag();
        }

        RadioCategory category = getCategory(position);

        // Set on every bind because recycled cells keep the previous item's scale type.
        // imageFitMode 1 fits the whole image; any other value crops it to fill.
        if(category.imageFitMode == 1){
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }


        String name = category.name;
        holder.label.setText(name);
        holder.label.setTextColor(activity.app.titleColor);

        if(category.image != null){
            String image = category.image.url;
            holder.image.setImageUrl(image, imageLoader);
        }else{
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }
}
