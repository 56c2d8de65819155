/*
 * Binds InformationCategory02Activity's categories list to list rows with an image, a bold name
 * and a description cut at 150 characters. The list is read live from the activity, which fills it
 * and calls notifyDataSetChanged. Rows are inflated when no recycled view is given. The
 * ListViewHolder is stored in the view tag on every bind and read back for recycled rows.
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

/**
 * Category list adapter
 **/
class CategoryListAdapter extends BaseAdapter {

    final InformationCategory02Activity activity;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public CategoryListAdapter(InformationCategory02Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // Both typefaces are loaded from assets once per adapter and are set only on newly
        // inflated rows.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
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
        // Every item reports id 0, so clicks are resolved by position.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListViewHolder holder;

        // re-use an existing view, if it is already created.
        if (view == null) {
            view = inflater.inflate(R.layout.cell_list_layout, parent, false);

            holder = new ListViewHolder(this);
            holder.nameView = view.findViewById(R.id.lblName);
            holder.detailView = view.findViewById(R.id.lblDetail);
            holder.imageView = view.findViewById(R.id.imgItem);
            holder.progressBar = view.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);

            holder.nameView.setTypeface(boldTypeface);
            holder.detailView.setTypeface(regularTypeface);

            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // Height becomes two-thirds of the declared width by changing the params object in
            // place before the row is laid out, e.g. a declared width of 300 gives 200.
            layoutParams.height = (int) (layoutParams.width / 1.5f);

        } else {
            // Recycled rows already carry their holder, because it is stored in the tag at the end
            // of each earlier bind.
            holder = (ListViewHolder) view.getTag();
        }

        InformationCategory category = activity.categories.get(position);

        // Scale type, text and image are set on every bind because a recycled row still holds the
        // previous category's values. imageScaleMode 1 shows the whole image; any other value
        // crops to fill.
        if (category.imageScaleMode == 1) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameView.setText(category.name);
        if (category.image != null) {
            holder.imageView.setImageUrl(category.image.url, imageLoader);
        } else {
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        // Generate description
        String description = category.detail;
        // category.detail must be non-null. A detail of 150 characters or more keeps its first 150
        // and gains "...", e.g. 200 characters become 153, and exactly 150 characters also get the
        // ellipsis.
        if (category.detail.length() >= 150) {
            description = String.format("%s...", category.detail.substring(0, 150));
        }
        holder.detailView.setText(description);

        // Colors are read from app on each bind, so recycled rows pick up the current values.
        holder.nameView.setTextColor(activity.app.titleColor);
        holder.detailView.setTextColor(activity.app.detailColor);

        // Setting the tag here also covers freshly inflated rows, which are not tagged earlier.
        view.setTag(holder);
        return view;
    }
}
