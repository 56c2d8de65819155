/*
 * Supplies list rows for the point items held in Point02Activity.items, reading that list on every
 * call rather than keeping a copy. getView inflates cell_feed_point_02 only when no recycled row
 * is offered, caches its views in a PointItemViewHolder stored as the view tag, then fills name,
 * shortened detail, coloured point text, expiry date and image from the item at that position.
 * Images load through the application's Volley ImageLoader.
 */
package com.garronia.module.point;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.PointItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PointAdapter extends BaseAdapter {

    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    private LayoutInflater inflater;

    private Typeface regularTypeface, boldTypeface;

    private MyApplication app;

    private Context context;

    /**
     * Owner of the data; getCount, getItem and getView all index into activity.items, so positions
     * must stay within that list's current size.
     */
    final Point02Activity activity;

    public PointAdapter(Point02Activity activity, Context context) {
        super();

        this.activity = activity;
        this.context = context;

        app = (MyApplication) this.context.getApplicationContext();
        inflater = LayoutInflater.from(this.context);

        // Both typefaces are created once here and reused for every row instead of reading the
        // font assets in each getView call.
        boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(this.context.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public PointItem getPointItem(int index) {
        return activity.items.get(index);
    }

    public void notifyDataChanged() {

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
        PointItemViewHolder holder;

        // A null convertView means nothing to recycle: inflate without attaching (the list
        // attaches it), look each child up once and keep the holder as the tag so reused rows skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_feed_point_02, parent, false);
            holder = new PointItemViewHolder(this);
            holder.nameLabel = (TextView)convertView.findViewById(R.id.lblName);
            holder.detailLabel = (TextView)convertView.findViewById(R.id.lblDetail);
            holder.image = (NetworkImageView)convertView.findViewById(R.id.imgView);
            holder.expiredLabel = (TextView)convertView.findViewById(R.id.lblExpired);
            holder.pointLabel = (TextView)convertView.findViewById(R.id.lblPoint);

            holder.nameLabel.setTypeface(boldTypeface);
            holder.detailLabel.setTypeface(regularTypeface);
            holder.expiredLabel.setTypeface(boldTypeface);
            holder.pointLabel.setTypeface(boldTypeface);
            convertView.setTag(holder);
        } else {
            holder = (PointItemViewHolder)convertView.getTag();
        }

        PointItem item = activity.items.get(position);

        // imageFit 1 shows the whole image; any other value fills the frame and crops. It is set
        // on every bind because a recycled view keeps the previous row's scale type.
        if (item.imageFit == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        String content = co.common.util.android.RandomStrings.toPlainText(item.detail);

        // Long details keep their first 150 characters plus "...", so a 200-character text becomes
        // 153; because the test is >=, a text of exactly 150 also gets the ellipsis.
        if (content.length() >= 150) {
            content = String.format("%s...", content.substring(0, 150));
        }


        holder.detailLabel.setText(content);

        holder.nameLabel.setText(item.name);

        // API 24 added the flags overload of Html.fromHtml and deprecated the one-argument form,
        // so the call splits by SDK level; both show a grey "Point :" label and the value in
        // green.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.pointLabel.setText(Html.fromHtml("<font color='#575A5C'>Point :</font> <font color='#8ec449'>" + item.point + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.pointLabel.setText(Html.fromHtml("<font color='#575A5C'>Point :</font> <font color='#8ec449'>" + item.point + "</font>"));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

        // Parses the expiry as yyyy-MM-dd and shows it as MMM dd, yyyy in the device locale; an
        // unparsable string is shown unchanged after the label.
        try {
            holder.expiredLabel.setText(activity.getString(R.string.expired_date_field) + " " + sdf2.format(sdf.parse(item.expiryDate)));
        } catch (ParseException e) {
            holder.expiredLabel.setText(activity.getString(R.string.expired_date_field) + " " + item.expiryDate);

            e.printStackTrace();
        }

        // With no image, the URL is cleared with null so a recycled view drops the earlier row's
        // image, and the placeholder is set both as default and directly.
        if (item.image != null) {
            holder.image.setImageUrl(item.image.url, imageLoader);
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }
}
