/*
 * Renders the category list with two kinds of row. Position 0 uses a highlight layout whose image
 * spans the display width, and every later position uses the standard row layout. Both kinds show
 * the name in bold, a detail text cut to 100 characters, and a network image or a placeholder, all
 * read from the activity's items list that the constructor resets. Holders are kept as row tags,
 * and each branch checks the tag's type before reusing a row.
 */
package com.garronia.module.point_category;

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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.PointItemCategory;

import java.util.ArrayList;

class Category03Adapter extends BaseAdapter
{
    final PointCategory03Activity activity;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface boldTypeface, regularTypeface;

    public Category03Adapter(PointCategory03Activity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);

        // Gives the activity a fresh empty list. The activity's field stays null until this runs.
        activity.items = new ArrayList<PointItemCategory>();
        // Both fonts are loaded once per adapter and applied to every row.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(),"NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(),"NotoSansThai-Regular.ttf");
    }

    public void release() {

    }

    public PointItemCategory getCategory(int position) {
        // Throws IndexOutOfBoundsException for positions outside items, as List.get does.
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first row uses the full-width highlight layout
        if(position == 0) {
            Category03HighlightViewHolder holder;
            // The adapter reports a single view type, which is BaseAdapter's default, so the list
            // can hand position 0 a recycled standard row. The instanceof test sends that case to
            // a fresh inflation instead of casting the wrong holder.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof Category03HighlightViewHolder) {
                holder = (Category03HighlightViewHolder)convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.cell_list_highlight_layout, parent, false);
                holder = new Category03HighlightViewHolder(this);

                holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
                holder.name = (TextView) convertView.findViewById(R.id.lblName);
                holder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

                holder.name.setTypeface(this.boldTypeface);
                holder.detail.setTypeface(this.regularTypeface);

                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                int width;
                // getSize exists from API 13. Older systems fall back to the deprecated getWidth.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    display.getSize(size);
                    width = size.x;
                } else {
                    width = display.getWidth();
                }


                ViewGroup.LayoutParams params = holder.image.getLayoutParams();
                // The highlight image height is 2:3 of the full display width, so a display 1080
                // px wide gives a height of 720.
                params.height =  (int) ((float)width / 1.5F);
                holder.image.setLayoutParams(params);

                convertView.setTag(holder);
            }

            PointItemCategory item = getCategory(position);
            // imageMode 1 shows the whole image with FIT_CENTER. Any other mode fills the frame
            // with CENTER_CROP.
            if(item.imageMode == 1) {
                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            holder.name.setText(item.name);
            holder.name.setTextColor(activity.app.titleColor);

            String detail = item.detail;
            // Text over 100 characters is cut to its first 100 plus "...", so 150 characters
            // become 103. Text of exactly 100 characters stays whole.
            if (detail.length() > 100) {
                detail = detail.substring(0, 100) + "...";
            }
            holder.detail.setText(detail);
            holder.detail.setTextColor(activity.app.detailColor);

            // Hidden on every bind, so a reused row never shows it.
            holder.progressBar.setVisibility(View.GONE);

            if(item.image != null) {
                holder.image.setImageUrl(item.image.url, imageLoader);
            } else {
                // Rows without an image show the bundled placeholder.
                holder.image.setDefaultImageResId(R.drawable.noimage_3column);
                holder.image.setImageUrl(null, imageLoader);
                holder.image.setImageResource(R.drawable.noimage_3column);
            }

        } else {
            Category03ViewHolder holder;
            // Uses the same type check as the highlight branch. A recycled highlight row is not
            // reused for later positions; a new standard row is inflated instead.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof Category03ViewHolder) {
                holder = (Category03ViewHolder)convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);
                holder = new Category03ViewHolder(this);

                holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
                holder.name = (TextView) convertView.findViewById(R.id.lblName);
                holder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

                holder.name.setTypeface(this.boldTypeface);
                holder.detail.setTypeface(this.regularTypeface);

                ViewGroup.LayoutParams params = holder.image.getLayoutParams();
                // Standard rows size the image from its own layout width at 2:3, so 240 px wide
                // gives 160.
                params.height =  (int) ((float)params.width / 1.5F);
                holder.image.setLayoutParams(params);

                convertView.setTag(holder);
            }

            PointItemCategory item = getCategory(position);
            if(item.imageMode == 1) {
                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            holder.name.setText(item.name);
            holder.name.setTextColor(activity.app.titleColor);

            String detail = item.detail;
            // Applies the same 100-character cut as the highlight row.
            if (detail.length() > 100) {
                detail = detail.substring(0, 100) + "...";
            }
            holder.detail.setText(detail);
            holder.detail.setTextColor(activity.app.detailColor);

            holder.progressBar.setVisibility(View.GONE);

            if(item.image != null) {
                holder.image.setImageUrl(item.image.url, imageLoader);
            } else {
                holder.image.setDefaultImageResId(R.drawable.noimage_3column);
                holder.image.setImageUrl(null, imageLoader);
                holder.image.setImageResource(R.drawable.noimage_3column);
            }
        }


        return convertView;
    }

}
