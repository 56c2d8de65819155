/*
 * Binds contact categories to grid cells that show an image, a bold name in the app's title colour
 * and a hidden progress bar. The adapter reads the activity's list directly, and its constructor
 * replaces that list with a new empty one; callbacks then append to it and call
 * notifyDataSetChanged. Cells are recycled through CategoryGridViewHolder, and size and font are
 * applied only when a cell is first inflated.
 */
package com.garronia.module.contactus_category;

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
import com.garronia.model.ContactUsCategory;

import java.util.ArrayList;

class CategoryGridAdapter extends BaseAdapter {
    final ContactUsCategory01Activity activity;

    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface boldTypeface;

    private LayoutInflater inflater;

    public CategoryGridAdapter(ContactUsCategory01Activity activity, Context c) {
        this.activity = activity;
        // The inflater comes from c; the activity passes itself for both arguments.
        inflater = LayoutInflater.from(c);

        // Any categories collected before the adapter was created are dropped here.
        activity.categories = new ArrayList<>();

        // Loaded once per adapter and applied to every new cell.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
    }

    /**
     * Indexes the activity's list directly; positions stay inside it through getCount.
     */
    public ContactUsCategory getItemAt(int position) {
        return activity.categories.get(position);
    }

    public void release() {
    }

    @Override
    public int getCount() {
        // Never null here, since the constructor has assigned the list.
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryGridViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item_grid, parent, false);

            holder = new CategoryGridViewHolder(this);

            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            holder.nameView.setTypeface(boldTypeface);

            // Half the screen width minus spacing, image height at a 3:2 ratio
            float column2 = co.common.util.android.ScreenUtils.getScreenWidth(activity) / 2.0f - 20;
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // e.g. column2 = 160 gives a height of 106, since 106.67 is truncated by the int cast.
            params.height = (int) (column2 / 1.5f);
            holder.imageView.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (CategoryGridViewHolder) convertView.getTag();
        }

        final ContactUsCategory category = getItemAt(position);

        // imageScaleMode 1 fits the whole image; any other value fills the view and crops. This is
        // set on every bind because cells are recycled.
        if (category.imageScaleMode == 1) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameView.setText(category.name);
        holder.nameView.setTextColor(activity.app.titleColor);

        // The progress bar is hidden on every bind.
        holder.progressBar.setVisibility(View.GONE);

        if (category.image != null) {
            holder.imageView.setDefaultImageResId(0);
            holder.imageView.setImageUrl(category.image.url, imageLoader);
        } else {
            // A category without an image shows a bundled placeholder.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
        }

        return convertView;
    }
}
