/*
 * List adapter that renders the point items in Point01Activity.items as feed cells. Count and rows
 * read the activity's list on every call, so the activity must replace items and then call
 * notifyDataSetChanged, as Point01ItemsCallback does. Each new cell gets a Point01ViewHolder kept
 * as its tag, shared fonts and an image box sized from the screen width; recycled cells reuse the
 * holder and only have their content rebound.
 */
package com.garronia.module.point;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.common.util.android.RandomStrings;
import co.common.util.android.ScreenUtils;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.PointItem;

import java.util.Locale;

public class Point01Adapter extends BaseAdapter {

    final Point01Activity activity;

    private Context context;
    private MyApplication application;
    private LayoutInflater inflater;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    /**
     * Taken from the application singleton when the adapter is built; NetworkImageView uses it to
     * fetch item images.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public Point01Adapter(Point01Activity a, Context context) {
        activity = a;
        this.context = context;
        this.application = (MyApplication) context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);

        // Both typefaces are loaded once per adapter and shared by every cell.
        boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(this.context.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * Reads straight from the activity's list, with no range check of its own.
     */
    public PointItem getPointItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPointItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Point01ViewHolder holder;

        // Only a newly inflated cell is set up and tagged; the else branch relies on each recycled
        // view carrying the holder set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_feed_point_01, parent, false);
            holder = new Point01ViewHolder(this);
            holder.titleLabel = (TextView) convertView.findViewById(R.id.lblName);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgView);
            holder.detailLabel = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.pointLabel = (TextView) convertView.findViewById(R.id.lblPoint);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);

            holder.titleLabel.setTypeface(boldTypeface);
            holder.detailLabel.setTypeface(regularTypeface);
            holder.pointLabel.setTypeface(regularTypeface);

            // normal 1.5
            View viewImageLayout = convertView.findViewById(R.id.viewImageLayout);

            float padding = context.getResources().getDimension(R.dimen.feed1_padding);
            int width = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = viewImageLayout.getLayoutParams();
            // Height is the screen width minus padding on both sides, divided by 1.5: a 1080 px
            // screen with 24 px padding gives (1080 - 48) / 1.5 = 688 px.
            params.height = (int) ((width - (padding * 2)) / 1.5f);
            viewImageLayout.setLayoutParams(params); //causes layout update

            convertView.setTag(holder);

        } else {
            holder = (Point01ViewHolder) convertView.getTag();
        }

        final PointItem item = activity.items.get(position);

        // `imageFit` 1 shows the whole image. Any other value crops to fill the box.
        if(item.imageFit == 1){
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.titleLabel.setText(item.name);

        // Detail becomes plain text and, at 150 characters or more, is cut to its first 150 with
        // three dots added: a 200-character detail shows 150 characters plus "...", and exactly
        // 150 also gets the dots.
        String temp = RandomStrings.toPlainText(item.detail);
        if (temp.length() >= 150) {
            temp = temp.substring(0, 150);
            temp = String.format("%s...", temp);
        }

        holder.detailLabel.setText(temp);

        holder.titleLabel.setTextColor(application.titleColor);
        holder.detailLabel.setTextColor(application.detailColor);

        holder.pointLabel.setText(String.format(Locale.getDefault(), "Point: " + item.point));

        // Without an image the placeholder is both default and current image, and the URL is set
        // to null so the view drops any request a recycled cell still had.
        if (item.image != null) {
            holder.imageView.setImageUrl(item.image.url, imageLoader);
        } else {
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }

    public void reset() {
    }
}
