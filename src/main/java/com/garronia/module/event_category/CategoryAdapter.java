/*
 * Renders each EventCategory from the activity's shared categories list as a cell with a name, a
 * shortened description and an image. Rows are recycled. A new cell is inflated, its child views
 * are cached in a CategoryViewHolder, and that holder is stored as the view tag and read back when
 * the list hands the cell over again. Fonts come from app assets, and text colours come from the
 * app settings.
 */
package com.garronia.module.event_category;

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
import com.garronia.model.EventCategory;

class CategoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * One shared image loader from MyApplication fetches every row's image URL.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    final EventCategory01Activity activity;
    private LayoutInflater inflater;
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public CategoryAdapter(EventCategory01Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Both typefaces are loaded once per adapter rather than per row. The named font files
        // must exist in assets, or construction fails.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public EventCategory getCategory(int position) {
        return (EventCategory) activity.categories.get(position);
    }

    public int getCount() {
        return activity.categories.size();
    }

    public Object getItem(int position) {
        return this.getCategory(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);
            holder = new CategoryViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblName);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            // The progress bar is hidden when the cell is made, and nothing in this adapter shows
            // it again.
            holder.progressBar.setVisibility(View.GONE);
            holder.nameView.setTypeface(boldTypeface);
            holder.detailView.setTypeface(regularTypeface);
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // Image height is the width divided by 1.5, a 3:2 frame. For example, a width of 300
            // gives 200, and fractions are truncated by the int cast.
            layoutParams.height = (int) ((float) layoutParams.width / 1.5F);
            holder.imageView.setLayoutParams(layoutParams);
        } else {
            // A recycled cell carries the holder stored in its tag at the end of this method.
            holder = (CategoryViewHolder) convertView.getTag();
        }

        EventCategory category = (EventCategory) activity.categories.get(position);
        // Scale mode 1 fits the whole image inside the view, and any other value crops it to fill.
        if (category.imageScaleMode == 1) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameView.setText(category.name);
        String detail;
        // Without an image the bundled placeholder is set explicitly, which also replaces whatever
        // image a recycled cell was showing.
        if (category.image != null) {
            holder.imageView.setImageUrl(category.image.url, imageLoader);
        } else {
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        detail = category.description;
        // description must be non-null. Text of 150 characters or more is cut to its first 150 and
        // followed by "...", e.g. 200 characters show 150 plus the dots, and exactly 150 also gets
        // the dots.
        if (category.description.length() >= 150) {
            detail = String.format("%s...", new Object[]{category.description.substring(0, 150)});
        }

        holder.detailView.setText(detail);
        holder.nameView.setTextColor(activity.app.titleColor);
        holder.detailView.setTextColor(activity.app.detailColor);
        // The tag is set on every call, including recycled cells, where it is the same holder
        // again.
        convertView.setTag(holder);
        return convertView;
    }

    public void release() {
    }
}
