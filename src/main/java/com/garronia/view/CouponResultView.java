/*
 * Compound view that inflates view_coupon_result into itself and shows one Coupon. It displays the
 * coupon's name, a reformatted expiry date, a network image or placeholder, and a check or cross
 * for oneTime. The close image and detail button report to the OnCouponResultListener passed
 * to setOnCouponResultListener (kept in a package-visible field): dismissed, or go to my coupons.
 */
package com.garronia.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Coupon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouponResultView extends LinearLayout
{
	private View rootView;
	private TextView nameText;
	private TextView expiredText;
    private TextView detailText;
	private NetworkImageView image;
	private ImageView imageStatus;

	OnCouponResultListener listener;

	public CouponResultView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the layout to this LinearLayout, so rootView is this view
		// and the lookups below search the inflated children.
		this.rootView = inflater.inflate(R.layout.view_coupon_result, this);
		this.bindViews();
	}

    private void bindViews()
	{
		ImageView closeImage = (ImageView) rootView.findViewById(R.id.imgClose);
		Button detailButton = (Button) rootView.findViewById(R.id.btnViewDetail);
		this.image = (NetworkImageView) rootView.findViewById(R.id.img);
		this.nameText = (TextView) rootView.findViewById(R.id.lblName);
		this.detailText = (TextView) rootView.findViewById(R.id.lblDetail);
		this.expiredText = (TextView) rootView.findViewById(R.id.lblExpired);
		this.imageStatus = (ImageView) rootView.findViewById(R.id.imgOneTimeStatus);
        detailButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "NotoSansThai-Bold.ttf"));

		// Field initializers run before the constructor body, so closeClickListener and
		// detailClickListener already exist here even though they are declared further down.
		closeImage.setOnClickListener(closeClickListener);
		detailButton.setOnClickListener(detailClickListener);
	}

	public void setCoupon(Coupon c)
	{
		nameText.setText(c.name);
		detailText.setText(c.detail);
        // The detail text is filled in but hidden on every call.
        detailText.setVisibility(GONE);

		// An imageFit of 1 shows the whole image scaled to fit; any other value crops it to fill
		// the view.
		if (c.imageFit == 1)
		{
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		else
		{
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// Input must match year-month-day digits; the output uses the device locale for the short
		// month name.
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		SimpleDateFormat OUTPUT_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
		try
		{
			Date d = DATE_FORMAT.parse(c.expiryDate);
			String dateString = OUTPUT_DATE_FORMAT.format(d);
			expiredText.setText(dateString);
		}
		catch (ParseException e)
		{
			// An expiry string that does not parse is shown as it came.
			expiredText.setText(c.expiryDate);
			e.printStackTrace();
		}
		if (c.image != null)
		{
			// The image is loaded through the application-wide Volley ImageLoader; a coupon
			// without an image gets the noimage_3column drawable instead.
			image.setImageUrl(c.image.url, MyApplication.getInstance().getImageLoader());
		}
		else
		{
			image.setImageResource(R.drawable.noimage_3column);
		}

		// Only 1 shows the check mark; 0 or any other value shows the cross.
		if (c.oneTime == 1)
		{
			imageStatus.setImageResource(R.drawable.check);
		}
		else
		{
			imageStatus.setImageResource(R.drawable.cross);
		}
	}

	private OnClickListener closeClickListener = new ContentCloseClickListener(this);
	private OnClickListener detailClickListener = new ContentDetailClickListener(this);

	public void setOnCouponResultListener(OnCouponResultListener listener)
	{
		this.listener = listener;
	}
}
