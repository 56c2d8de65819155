/*
 * Renders each category as a list row with the name in a bold font and an image whose height
 * follows its layout width. Rows read straight from the activity's items list, which this adapter
 * does not replace. A holder stored as the row's tag lets recycled rows reuse their looked-up
 * views. The detail text and progress bar are hidden when a row is first built, and each bind sets
 * only the name, image, scale type and title colour.
 */
package com.garronia.module.point_category;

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
import com.garronia.model.PointItemCategory;

class Category02Adapter extends BaseAdapter
{
    final PointCategory02Activity activity;
    /**
     * Used only to create the inflater.
     */
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface boldTypeface, regularTypeface;

    public Category02Adapter(PointCategory02Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        boldTypeface = Typeface.createFromAsset(activity.getAssets(),"NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(),"NotoSansThai-Regular.ttf");
    }

    public void release() {

    }

    public PointItemCategory getCategory(int position) {
        // Positions outside items throw IndexOutOfBoundsException from List.get.
        PointItemCategory category = activity.items.get(position);
        return category;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category02ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);
            holder = new Category02ViewHolder(this);

            holder.name = (TextView) convertView.findViewById(R.id.lblName);
            holder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            holder.progressBar.setVisibility(View.GONE);

            holder.name.setTypeface(this.boldTypeface);
            holder.detail.setTypeface(this.regularTypeface);

            // Rows never show the detail text here. It stays hidden for reused rows too, since
            // nothing makes it visible again.
            holder.detail.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // The height comes from the image's layout width at 2:3, so a width of 240 gives 160.
            params.height = (int) ((float)params.width / 1.5F);
            holder.image.setLayoutParams(params);

        } else {
            holder = (Category02ViewHolder) convertView.getTag();
        }

        PointItemCategory item = activity.items.get(position);

        // imageMode 1 letterboxes the image with FIT_CENTER. Other values crop it with
        // CENTER_CROP.
        if(item.imageMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.name.setText(item.name);
        if(item.image != null) {
            holder.image.setImageUrl(item.image.url, imageLoader);
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        holder.name.setTextColor(activity.app.titleColor);

        // Runs after both branches, so a reused row stores its own holder again and a new row gets
        // its holder before it is returned.
        convertView.setTag(holder);

        return convertView;
    }

}
