/*
 * Supplies a list view with Information items, each shown as a tall card with a bold title, a
 * shortened detail text and a remote image. Items begin as an empty list and grow only through
 * addInformations, which appends and asks the view to redraw. getView inflates the card layout
 * only for new row views, caching the child lookups in an InformationViewHolder kept as the view's
 * tag, setting fonts and sizing the image area. Every call then rebinds text, colours, scale mode
 * and image from the item at that position, using colours from the application object.
 */
package com.garronia.adapter;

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
import com.garronia.model.Information;
import com.garronia.model.InformationCategory;
import co.common.util.android.RandomStrings;
import co.common.util.android.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationFeedAdapter extends BaseAdapter
{
	private Context context;

	private MyApplication app;

	private List<Information> informations;

	private InformationCategory category;

	private LayoutInflater inflater;

    private Typeface boldTypeface;

    private Typeface regularTypeface;

    /**
     * Obtained from the application singleton when the adapter is created and passed to every
     * NetworkImageView request.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

	public InformationFeedAdapter(Context c, InformationCategory category)
	{
		context = c;
        // The cast requires the application class to be MyApplication; its titleColor and
        // detailColor are read on every bind.
        app = (MyApplication)context.getApplicationContext();
		informations = new ArrayList<Information>();

		this.category = category;

		inflater = LayoutInflater.from(context);

        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "NotoSansThai-Bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "NotoSansThai-Regular.ttf");
	}

	public Information getInformation(int index)
	{
		return informations.get(index);
	}

	/**
	 * Returns the live backing list, not a copy; changes made through it are not drawn until
	 * notifyDataSetChanged runs.
	 */
	public List<Information> getInformations() { return informations; }

	public void addInformations(List<Information> informations)
	{
		// The constructor always assigns a new list, so the append branch is the one taken here;
		// the null branch would adopt the caller's list object itself.
		if(this.informations == null)
			this.informations = informations;
		else
			this.informations.addAll(informations);

		notifyDataSetChanged();
	}

	public void reset()
	{
	}

	@Override
	public int getCount() { return informations.size(); }

	@Override
	public Object getItem(int position) { return getInformation(position); }

	/**
	 * Every row reports id 0, so ids cannot be used to tell rows apart.
	 */
	@Override
	public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		InformationViewHolder holder = null;

		// Setup runs only for a newly inflated view; a recycled view skips it and reuses the
		// holder stored in its tag.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.cell_feed1, parent, false);
			holder = new InformationViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.lblName);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgView);
            holder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.price = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.normalPrice = (TextView) convertView.findViewById(R.id.lblNormalPrice);
            holder.priceLayout = convertView.findViewById(R.id.priceLayout);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);

            // Font
            holder.title.setTypeface(boldTypeface);
            holder.detail.setTypeface(regularTypeface);
            holder.price.setTypeface(regularTypeface);
            holder.normalPrice.setTypeface(regularTypeface);

            // The progress bar is hidden once at inflate time, and nothing in this adapter shows
            // it again.
            holder.progress.setVisibility(View.GONE);

            // Set image height = (screen width - 2 * padding) / 1.5
            View viewImageLayout = convertView.findViewById(R.id.viewImageLayout);
            float paddingPixel = context.getResources().getDimension(R.dimen.feed1_padding);
            int width = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = viewImageLayout.getLayoutParams();
            // For example, a width of 1080 px and a padding of 16 px give (1080 - 32) / 1.5 =
            // 698.67, truncated to 698 px, which makes a 3:2 area inside the padding.
            params.height = (int)((width - (paddingPixel * 2)) / 1.5f);
            viewImageLayout.setLayoutParams(params);
		} else {
			holder = (InformationViewHolder) convertView.getTag();
		}

		Information information = informations.get(position);

		// Scale mode 1 fits the whole image inside the view; any other value crops it to fill.
		if (information.imageScaleMode == 1)
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		else
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The price area is hidden on every bind because this adapter binds no price.
        holder.priceLayout.setVisibility(View.GONE);

        holder.title.setText(information.title);

		String detail = RandomStrings.toPlainText(information.detail);
		// Text of 150 or more characters is cut to 150 and "..." is appended; text of exactly 150
		// characters also gains the ellipsis and ends up 153 long.
		if(detail.length() >= 150)
			detail = String.format("%s...", detail.substring(0, 150));

        holder.detail.setText(detail);

        holder.title.setTextColor(app.titleColor);
        holder.detail.setTextColor(app.detailColor);

		// With no image, the placeholder drawable is set, which also replaces whatever picture a
		// recycled view still held.
		if(information.image != null)
            holder.image.setImageUrl(information.image.largeUrl, imageLoader);
		else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
		}

		// The tag is set on both paths; for a recycled view it stores the same holder again.
		convertView.setTag(holder);

		return convertView;
	}
}
