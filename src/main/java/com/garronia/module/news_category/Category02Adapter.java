/*
 * Supplies list rows for the categories in the activity's newsCategories list. A new row is
 * inflated and its views are looked up into a Category02ViewHolder; a recycled row takes the
 * holder back from its tag. Each call then rebinds the scale mode, name, image, a shortened detail
 * and the configured colours.
 */
package com.garronia.module.news_category;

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
import com.garronia.model.NewsCategory;

class Category02Adapter extends BaseAdapter {
    final NewsCategory02Activity activity;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Context context;
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public Category02Adapter(NewsCategory02Activity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The bold face is used for the name and the regular face for the detail in each row.
        this.boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public NewsCategory getCategory(int position) {
        return activity.newsCategories.get(position);
    }

    public void release() {
    }

    @Override
    public int getCount() {
        return activity.newsCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so the id cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category02ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);

            holder = new Category02ViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblName);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            holder.progressBar.setVisibility(View.GONE);
            holder.nameView.setTypeface(boldTypeface);
            holder.detailView.setTypeface(regularTypeface);

            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            // Height follows the layout width at a ratio of 1.5 to 1, so a width of 150 gives a
            // height of 100. This runs only for newly inflated rows.
            lp.height = (int) (lp.width / 1.5f);
            holder.image.setLayoutParams(lp);
        } else {
            holder = (Category02ViewHolder) convertView.getTag();
        }

        NewsCategory newsCategory = activity.newsCategories.get(position);

        // Mode 1 fits the whole image inside the view; any other value crops it to fill.
        if (newsCategory.imageScaleMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameView.setText(newsCategory.name);

        // The image is set in both branches so a recycled row never shows the previous category's
        // picture.
        if (newsCategory.image != null) {
            holder.image.setImageUrl(newsCategory.image.url, imageLoader);
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // Shorten long details to 150 characters
        String detail = newsCategory.detail;
        // The cut applies at 150 or more characters. A 150-character detail becomes its 150
        // characters plus "...", and a 200-character one is cut to 153 characters in total.
        if (newsCategory.detail.length() >= 150) {
            detail = String.format("%s...", newsCategory.detail.substring(0, 150));
        }
        holder.detailView.setText(detail);

        holder.nameView.setTextColor(activity.app.titleColor);
        holder.detailView.setTextColor(activity.app.detailColor);
        // The tag is set on every call so newly inflated rows carry the holder, which the else
        // branch above reads back when a row is recycled.
        convertView.setTag(holder);
        return convertView;
    }
}
