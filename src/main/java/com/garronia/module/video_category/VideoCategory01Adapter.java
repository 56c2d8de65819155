/*
 * Feeds the grid one cell per entry in the activity's categories list, which it reads directly
 * instead of keeping its own copy. A cell is inflated once, sized and given the bold typeface,
 * then reused through a view holder kept in the view's tag. Every bind resets the scale type,
 * title, colour and image, so a recycled cell keeps nothing from its previous row.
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

import co.common.util.android.ScreenUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.VideoCategory;

import java.util.ArrayList;

class VideoCategory01Adapter extends BaseAdapter {

    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private LayoutInflater inflater;
    private Typeface typeface;

    final VideoCategory01Activity activity;

    public VideoCategory01Adapter(VideoCategory01Activity activity, Context context) {

        super();

        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        // Replaces the activity's list with a new empty one, which drops any earlier entries. The
        // callback fills this new list later.
        this.activity.categories = new ArrayList<VideoCategory>();
        // Loaded once per adapter rather than once per cell.
        typeface = Typeface.createFromAsset(this.activity.getAssets(), "NotoSansThai-Bold.ttf");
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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoCategory01ViewHolder holder = null;
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.element_item_grid, parent, false);
            holder = new VideoCategory01ViewHolder(this);
            holder.imageView = (NetworkImageView) view.findViewById(R.id.imgItem);
            holder.titleView = (TextView) view.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            holder.titleView.setTypeface(typeface);

            // The image is half the screen width minus 20, with its height at 3:2. For example,
            // 1080 px gives 520 wide and 346 high after truncation.
            float w = (ScreenUtils.getScreenWidth(this.activity) / 2.0f) - 20;
            float h = w / 1.5f;

            ViewGroup.LayoutParams lp2 = holder.imageView.getLayoutParams();
            lp2.height = (int)h;
            holder.imageView.setLayoutParams(lp2);

            view.setTag(holder);
        } else {
            holder = (VideoCategory01ViewHolder) view.getTag();
        }

        VideoCategory category = this.getCategory(position);

        // An imageFitType of 1 fits the whole image; any other value crops it to fill the cell.
        if(category.imageFitType == 1){
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.titleView.setText(category.name);
        holder.titleView.setTextColor(this.activity.app.titleColor);
        holder.progressBar.setVisibility(View.GONE);

        if(category.photo != null) {
            holder.imageView.setImageUrl(category.photo.thumbnailUrl, this.imageLoader);
        } else {
            // The placeholder is set explicitly so a recycled cell does not show the previous
            // row's image.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, this.imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        return view;
    }
}
