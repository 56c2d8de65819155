/*
 * Feeds the coupon list view from whichever of the activity's three lists (coupon, my coupon,
 * history) matches the tab checked in menuGroup. Count, items and rows all look up the tab on
 * every call, so after a tab switch notifyDataSetChanged is enough to redraw. Each row shows the
 * coupon's image, bold name and plain-text detail. The my-coupon and history tabs also show a
 * formatted received or used date, while the coupon tab hides the date.
 */
package com.garronia.module.coupon;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.common.util.android.RandomStrings;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Coupon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CouponListAdapter extends BaseAdapter {

    /**
     * serverDateFormat parses strings in year-month-day hour:minute:second form. displayDateFormat
     * renders them as day, short month name, year and hour:minute in the default locale.
     */
    SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    /**
     * The activity owns the three lists, the tab selector and the app colors, and this adapter
     * reads them on each call.
     */
    final Coupon05Activity activity;


    public CouponListAdapter(Coupon05Activity activity, Context c) {
        super();
        this.activity = activity;
        this.context = c;
        this.imageLoader = MyApplication.getInstance().getImageLoader();
        this.inflater = LayoutInflater.from(context);

        // Both fonts are loaded from the app's assets once per adapter and applied to each newly
        // inflated row.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }


    public void reset() {
    }


    /**
     * Returns null when none of the three tabs is checked. Otherwise index must lie within that
     * tab's list, or get throws.
     */
    public Coupon getCouponAt(int index) {
        Coupon coupon = null;
        if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuCoupon) {
            coupon = activity.couponList.get(index);
        } else if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuMyCoupon) {
            coupon = activity.myCouponList.get(index);
        } else if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuHistory) {
            coupon = activity.historyList.get(index);
        }
        return coupon;
    }


    @Override
    public int getCount() {
        if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuCoupon) {
            return activity.couponList.size();
        } else if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuMyCoupon) {
            return activity.myCouponList.size();
        } else if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuHistory) {
            return activity.historyList.size();
        }
        return 0;
    }


    @Override
    public Object getItem(int position) {
        return getCouponAt(position);
    }


    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay the same when the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated and its views are cached in a ViewHolder. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout_coupon, parent, false);
            holder = new ViewHolder(this);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.nameText = (TextView) convertView.findViewById(R.id.lblName);
            holder.detailText = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.dateText = (TextView) convertView.findViewById(R.id.lblDate);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(ProgressBar.GONE);

            holder.nameText.setTypeface(boldTypeface);
            holder.detailText.setTypeface(regularTypeface);
            holder.dateText.setTypeface(regularTypeface);

            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Keeps the image at a 3:2 width-to-height ratio: a width of 300 gives a height of
            // 200. The layout must give a fixed width, because match_parent (-1) would give
            // (int)(-0.67) = 0.
            params.height = (int) (params.width / 1.5f);
            holder.image.setLayoutParams(params);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        convertView.setTag(holder);

        Coupon coupon = (Coupon) getItem(position);

        if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuCoupon) {
            holder.dateText.setVisibility(View.GONE);
            holder.detailText.setMaxLines(2);
        } else {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.detailText.setMaxLines(1);
            if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuMyCoupon) {
                // receivedDate is replaced only after a successful parse, so an unparsable string
                // is shown as it arrived. The value must be non-null for parse.
                String receivedDate = coupon.receivedDate;
                try {
                    Date date = serverDateFormat.parse(receivedDate);
                    receivedDate = displayDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // From Android N on, Html.fromHtml takes a mode argument, and older versions use
                // the one-argument form. The label is grey and the date blue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.dateText.setText(Html.fromHtml("<font color='#888888'>" + activity.getString(R.string.received_date) + ":</font> <font color='#4286f4'>" + receivedDate + "</font>", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.dateText.setText(Html.fromHtml("<font color='#888888'>" + activity.getString(R.string.received_date) + ":</font> <font color='#4286f4'>" + receivedDate + "</font>"));
                }
            } else if (activity.menuGroup.getCheckedRadioButtonId() == R.id.menuHistory) {
                String usedDate = coupon.usedDate;
                try {
                    Date date = serverDateFormat.parse(usedDate);
                    usedDate = displayDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Same layout as the received date, but the used date is shown in orange-red.
                    holder.dateText.setText(Html.fromHtml("<font color='#888888'>" + activity.getString(R.string.used_date) + ":</font> <font color='#ef5b30'>" + usedDate + "</font>", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.dateText.setText(Html.fromHtml("<font color='#888888'>" + activity.getString(R.string.used_date) + ":</font> <font color='#ef5b30'>" + usedDate + "</font>"));
                }
            }
        }

        // imageFit 1 shows the whole image inside the frame. Any other value fills the frame and
        // crops the excess.
        if (coupon.imageFit == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameText.setText(coupon.name);
        holder.detailText.setText(RandomStrings.toPlainText(coupon.detail));
        holder.nameText.setTextColor(activity.app.titleColor);
        holder.detailText.setTextColor(activity.app.detailColor);

        // With no image, the URL is cleared so a recycled row drops the previous coupon's request.
        // The placeholder is set both as the default and directly.
        if (coupon.image != null) {
            holder.image.setImageUrl(coupon.image.url, imageLoader);
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }
}
