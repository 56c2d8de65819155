/*
 * Binds the activity's categories list to grid cells that show an image and a name. The adapter
 * reads the list straight from InformationCategory01Activity rather than holding a copy. Its
 * constructor replaces that list with a new empty one, so it must be created before the load
 * callback adds results. Cells are inflated once, sized from the screen width and cached with a
 * GridViewHolder in the view tag, then rebound on each getView call.
 */
package com.garronia.module.information_category;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.InformationCategory;

import java.util.ArrayList;

/**
 * Grid list Category adapter
 **/
class CategoryGridAdapter extends BaseAdapter {

    final InformationCategory01Activity activity;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface typeface;

    public CategoryGridAdapter(InformationCategory01Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.activity.categories = new ArrayList<>();

        // The typeface is loaded from assets once per adapter and applied to each newly inflated
        // cell.
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
    }

    public InformationCategory getCategory(int index) {
        return activity.categories.get(index);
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
        // Every item reports id 0, so callers go by position.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GridViewHolder holder;

        // re-use an existing view, if it is already created.
        if (view == null) {
            view = inflater.inflate(R.layout.element_item_grid, parent, false);

            holder = new GridViewHolder(this);
            holder.imageView = view.findViewById(R.id.imgItem);
            holder.nameView = view.findViewById(R.id.lblItem);
            holder.progressBar = view.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.nameView.setTypeface(typeface);

            float screenWidth = co.common.util.android.ScreenUtils.getScreenWidth(activity);
            // Two columns: each cell is half the screen width less 20 pixels, e.g. a 1080-pixel
            // screen gives 520.
            float itemWidth = (screenWidth / 2) - 20;

            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // Image height is two-thirds of the cell width, a 3:2 shape, so 520 gives 346 after
            // the int cast truncates 346.67.
            layoutParams.height = (int) (itemWidth / 1.5f);
            holder.imageView.setLayoutParams(layoutParams);

            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        final InformationCategory category = getCategory(position);
        // Scale type, text and image are set on every bind because a recycled cell still holds the
        // previous category's values. imageScaleMode 1 shows the whole image; any other value
        // crops to fill.
        if (category.imageScaleMode == 1) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.nameView.setText(category.name);
        holder.nameView.setTextColor(activity.app.titleColor);

        if (category.image != null) {
            holder.imageView.setImageUrl(category.image.url, imageLoader);
        } else {
            // With no image, the default resource is set, the URL is cleared with null and the
            // placeholder is shown directly, so a recycled cell drops the previous category's
            // picture.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        return view;
    }
}
