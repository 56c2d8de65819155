/*
 * Binds the activity's categories list to list rows that show a name, a detail text and an image.
 * It reads categories straight from RadioCategory02Activity, so getCount and getCategory track
 * whatever RadioCategory02LoadCallback has appended. getView inflates a row only when no recycled
 * view is offered and keeps a RadioCategory02ViewHolder as its tag. It then fills every field on
 * each call, so recycled rows show the current item.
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

class RadioCategory02Adapter extends BaseAdapter {

    final RadioCategory02Activity activity;

    private LayoutInflater inflater;
    private Context context;
    private Typeface boldTypeface, regularTypeface;

    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public RadioCategory02Adapter(RadioCategory02Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Both fonts are loaded once per adapter and shared by all rows.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public RadioCategory getCategory(int i){
        return activity.categories.get(i);
    }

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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioCategory02ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);
            holder = new RadioCategory02ViewHolder(this);

            holder.nameLabel = (TextView) convertView.findViewById(R.id.lblName);
            holder.detailLabel = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.nameLabel.setTypeface(boldTypeface);
            holder.detailLabel.setTypeface(regularTypeface);

            // keep the image at 3:2
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Relies on the layout giving the image a fixed pixel width. Example: a width of 300
            // gives a height of (int)(300 / 1.5) = 200.
            params.height = (int)(params.width /1.5f);
            holder.image.setLayoutParams(params);

        }
        else {
            holder = (RadioCategory02ViewHolder) convertView.getTag();
        }


        RadioCategory category = getCategory(position);


        // Reset on every bind, since recycled rows keep the old scale type. imageFitMode 1 fits
        // the whole image; other values crop it to fill.
        if(category.imageFitMode == 1){
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameLabel.setText(category.name);
        if(category.image != null){
            String image = category.image.url;
            holder.image.setImageUrl(image, imageLoader);
        }else{
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        String detail = category.detail;
        // category.detail must be non-null. Text of 150 characters or more is cut to its first 150
        // plus "...", so exactly 150 characters still gains the ellipsis, while 149 is shown
        // whole.
        if(detail.length()>=150){
            detail = String.format("%s...",detail.substring(0,150));
        }

        holder.detailLabel.setText(detail);

        holder.nameLabel.setTextColor(activity.app.titleColor);
        holder.detailLabel.setTextColor(activity.app.detailColor);

        // Set on every call, for both fresh and recycled rows, so the tag always holds this row's
        // holder.
        convertView.setTag(holder);

        return convertView;
    }

}
