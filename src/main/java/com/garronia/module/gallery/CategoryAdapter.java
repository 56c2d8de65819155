/*
 * Binds the activity's categories list to list rows. The first row uses a larger highlight layout
 * whose image spans the screen width; every other row uses the standard cell layout. Both kinds
 * show the name, a shortened detail and a thumbnail loaded through the application's Volley
 * ImageLoader, with colours taken from activity.app. The adapter keeps no data of its own and
 * reads activity.categories on every call, so the list its constructor creates must be the one the
 * load callback fills.
 */
package com.garronia.module.gallery;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.GalleryCategory;

import java.util.ArrayList;

class CategoryAdapter extends BaseAdapter {
    final Gallery01Activity activity;

    private LayoutInflater inflater;
    /**
     * Taken from the application singleton, so every row shares one loader.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public CategoryAdapter(Gallery01Activity activity, Context context) {
        this.activity = activity;

        inflater = LayoutInflater.from(context);

        // Replaces the activity's list with an empty one, so anything added before the adapter is
        // built is dropped.
        activity.categories = new ArrayList<>();

        // Both typefaces are loaded once here and reused by every row, not created again on each
        // getView call.
        boldTypeface = Typeface
                .createFromAsset(activity.getAssets(),
                        "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface
                .createFromAsset(activity.getAssets(),
                        "NotoSansThai-Regular.ttf");
    }

    public GalleryCategory getCategory(int position) {
        // ListView asks only for positions below getCount, so the position is always within the
        // list.
        return activity.categories.get(position);
    }

    public void reset() {
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int location) {
        return getCategory(location);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            HighlightHolder holder;
            // A recycled view is reused only if its tag is a HighlightHolder; an untagged view or
            // a standard-cell view is replaced by a fresh inflation.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof HighlightHolder)) {
                convertView = inflater.inflate(R.layout.cell_list_highlight_layout, parent, false);

                holder = new HighlightHolder(this);

                holder.image = (NetworkImageView) convertView
                        .findViewById(R.id.imgItem);
                holder.name = (TextView) convertView.findViewById(R.id.lblName);
                holder.detail = (TextView) convertView
                        .findViewById(R.id.lblDetail);
                holder.progress = (ProgressBar) convertView
                        .findViewById(R.id.progressBar);

                holder.name.setTypeface(boldTypeface);
                holder.detail.setTypeface(regularTypeface);

                Display display = activity.getWindowManager().getDefaultDisplay();
                int width;
                // Display.getSize exists from API 13; older releases read getWidth instead.
                if (Build.VERSION.SDK_INT >= 13) {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                } else {
                    width = display.getWidth(); // deprecated
                }
                android.view.ViewGroup.LayoutParams params = holder.image
                        .getLayoutParams();
                // The image height keeps a 3:2 ratio to the screen width, so a 1080 px wide
                // display gives a 720 px tall image.
                params.height = (int) ((float) width / (float) 1.5);
                holder.image.setLayoutParams(params);

                convertView.setTag(holder);
            } else {
                holder = (HighlightHolder) convertView.getTag();
            }

            final GalleryCategory category = getCategory(position);

            // Fit mode 1 shows the whole image inside the view; any other value crops it to fill
            // the view.
            if (category.getFitMode() == 1) {
                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Item name
            holder.name.setText(category.getName());
            holder.name.setTextColor(activity.app.titleColor);

            // Detail summary
            String cellDetail = category.getDetail();
            // Details longer than 100 characters are cut to their first 100 plus an ellipsis, so a
            // 150-character detail shows as 103 characters.
            if (cellDetail.length() > 100)
                cellDetail = cellDetail.substring(0, 100) + "...";
            holder.detail.setText(cellDetail);
            holder.detail.setTextColor(activity.app.detailColor);

            // The progress bar is always hidden when a row is bound.
            holder.progress.setVisibility(View.GONE);

            // Item image
            if (category.getImage() != null) {
                // The thumbnail URL is fetched by the NetworkImageView; a category without an
                // image gets the local noimage drawable instead.
                holder.image.setImageUrl(category.getImage().thumbnailUrl, imageLoader);
            } else {
                holder.image.setDefaultImageResId(R.drawable.noimage_3column);
                holder.image.setImageUrl(null, imageLoader);
                holder.image.setImageResource(R.drawable.noimage_3column);
            }
        } else {
            CellHolder holder;
            // Same tag check as for the highlight row, so a recycled highlight view is never
            // reused as a standard cell.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof CellHolder)) {
                convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);

                holder = new CellHolder(this);

                holder.image = (NetworkImageView) convertView
                        .findViewById(R.id.imgItem);
                holder.name = (TextView) convertView.findViewById(R.id.lblName);
                holder.detail = (TextView) convertView
                        .findViewById(R.id.lblDetail);
                holder.progress = (ProgressBar) convertView
                        .findViewById(R.id.progressBar);

                holder.name.setTypeface(boldTypeface);
                holder.detail.setTypeface(regularTypeface);

                android.view.ViewGroup.LayoutParams params = holder.image
                        .getLayoutParams();
                // Here the ratio uses the layout's own width rather than the screen's, so a width
                // of 150 px gives a height of 100 px.
                params.height = (int) ((float) params.width / (float) 1.5);
                holder.image.setLayoutParams(params);

                convertView.setTag(holder);
            } else {
                holder = (CellHolder) convertView.getTag();
            }

            // The binding below repeats the highlight row's steps: fit mode, name, truncated
            // detail, hidden progress bar and thumbnail.
            final GalleryCategory category = getCategory(position);

            if (category.getFitMode() == 1) {
                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Item name
            holder.name.setText(category.getName());
            holder.name.setTextColor(activity.app.titleColor);

            // Detail summary
            String cellDetail = category.getDetail();
            if (cellDetail.length() > 100)
                cellDetail = cellDetail.substring(0, 100) + "...";
            holder.detail.setText(cellDetail);
            holder.detail.setTextColor(activity.app.detailColor);

            holder.progress.setVisibility(View.GONE);

            // Item image
            if (category.getImage() != null) {
                holder.image.setImageUrl(category.getImage().thumbnailUrl, imageLoader);
            } else {
                holder.image.setDefaultImageResId(R.drawable.noimage_3column);
                holder.image.setImageUrl(null, imageLoader);
                holder.image.setImageResource(R.drawable.noimage_3column);
            }
        }
        return convertView;
    }
}
