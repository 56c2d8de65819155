/*
 * Feeds the grid from the activity's items list, which this adapter resets in its constructor. It
 * builds cells with a two-column image size and a bold font. Each cell's holder is kept as the
 * view tag, so recycled cells skip inflation and view lookup. The click listener also uses
 * getCategory to fetch the tapped item.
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

import java.util.ArrayList;

import co.common.util.android.ScreenUtils;

class Category01Adapter extends BaseAdapter
{
    final PointCategory01Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();


    public Category01Adapter(PointCategory01Activity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);

        // Replaces whatever list the activity held, so items must be filled only after the adapter
        // exists.
        activity.items = new ArrayList<PointItemCategory>();
        // Loaded once per adapter and shared by every cell.
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");

    }

    public void release() {

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside items, as List.get does.
     */
    public PointItemCategory getCategory(int position) {
        PointItemCategory item = activity.items.get(position);

        return item;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Category01ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item_grid, parent, false);
            holder = new Category01ViewHolder(this);

            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.title = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            holder.title.setTypeface(this.typeface);

            //Calculate size for two columns
            float targetViewWidth = ScreenUtils.getScreenWidth(activity) / 2.0F - 20.0F;

            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.height = (int) (targetViewWidth / 1.5F);

            holder.image.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (Category01ViewHolder) convertView.getTag();
        }

        PointItemCategory item = getCategory(position);

        // imageMode 1 fits the whole image inside the frame. Any other value crops the image to
        // fill the frame.
        if(item.imageMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.title.setText(item.name);
        holder.title.setTextColor(activity.app.titleColor);
        // Hidden on every bind, including for recycled cells.
        holder.progressBar.setVisibility(View.GONE);

        if(item.image != null) {
            holder.image.setImageUrl(item.image.url, imageLoader);
        } else {
            // A cell with no image shows the bundled placeholder instead of a network image.
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }

}
