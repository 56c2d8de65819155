/*
 * Feeds the list one row per entry in the activity's categories list, read directly. A row is
 * inflated once with bold and regular typefaces and a 3:2 thumbnail, then reused through a view
 * holder in the view's tag. Every bind sets the scale type, name, image, trimmed description and
 * colours.
 */
package com.garronia.module.video_category;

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
import com.garronia.model.VideoCategory;

class VideoCategory02Adapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private LayoutInflater inflater;
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    final VideoCategory02Activity activity;

    public VideoCategory02Adapter(VideoCategory02Activity activity, Context context) {

        super();

        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Both typefaces are loaded once per adapter and shared by all rows.
        this.boldTypeface = Typeface.createFromAsset(this.activity.getAssets(), "NotoSansThai-Bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(this.activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public VideoCategory getCategory(int position) {
        return this.activity.categories.get(position);
    }

    public void clear() {
    }

    @Override
    public int getCount() {
        return this.activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoCategory02ViewHolder holder = null;
        View view = convertView;

        if (view == null) {
            view = this.inflater.inflate(R.layout.cell_list_layout, parent, false);
            holder = new VideoCategory02ViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.lblName);
            holder.detailView = (TextView) view.findViewById(R.id.lblDetail);
            holder.thumbnailView = (NetworkImageView) view.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // The progress bar is hidden only when a row is created, not on each bind.
            holder.progressBar.setVisibility(View.GONE);

            holder.nameView.setTypeface(this.boldTypeface);
            holder.detailView.setTypeface(this.regularTypeface);

            ViewGroup.LayoutParams lp2 = holder.thumbnailView.getLayoutParams();
            // The height comes from the width set in the row layout, at 3:2. For example, a width
            // of 150 gives a height of 100.
            lp2.height = (int) (lp2.width / 1.5f);
            holder.thumbnailView.setLayoutParams(lp2);

        } else {
            holder = (VideoCategory02ViewHolder) view.getTag();
        }

        VideoCategory category = this.activity.categories.get(position);

        // A value of 1 fits the whole image; any other value crops it to fill.
        if(category.imageFitType == 1){
            holder.thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameView.setText(category.name);

        if(category.photo != null) {
            holder.thumbnailView.setImageUrl(category.photo.thumbnailUrl, this.imageLoader);
        } else {
            // The placeholder is set explicitly so a reused row drops the previous row's image.
            holder.thumbnailView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.thumbnailView.setImageUrl(null, this.imageLoader);
            holder.thumbnailView.setImageResource(R.drawable.noimage_3column);
        }

        String desc = category.description;

        // Because the check is >=, a description of exactly 150 characters also gets "...". A
        // 200-character description becomes 150 characters plus "...", 153 in total.
        if(desc.length() >= 150) {
            desc = desc.substring(0, 150);
            desc = String.format("%s...", desc);
        }

        holder.detailView.setText(desc);
        holder.nameView.setTextColor(this.activity.app.titleColor);
        holder.detailView.setTextColor(this.activity.app.detailColor);

        // The tag is set on every bind, and a reused row already carries the same holder.
        view.setTag(holder);
        return view;
    }
}
