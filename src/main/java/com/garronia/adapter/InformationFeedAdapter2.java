/*
 * Supplies a list view with Information items as cards drawn with one regular typeface. Each card
 * also carries a small icon for the category given at construction. Items grow only through
 * addInformations, which appends and redraws. getView inflates the card layout once per new view,
 * caching children in a CardViewHolder stored as its tag, setting fonts and sizing the image area.
 * Every call then rebinds scale mode, category icon, text, colours and the item image. The item
 * image uses the large or medium URL, depending on the screen width.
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

public class InformationFeedAdapter2 extends BaseAdapter
{
	private Context context;

	private MyApplication app;

	private List<Information> informations;

	/**
	 * The category is read on every bind to load its thumbnail, so it must not be null when rows
	 * are drawn.
	 */
	private InformationCategory category;

	private LayoutInflater inflater;

    private Typeface regularTypeface;

    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

	public InformationFeedAdapter2(Context c, InformationCategory category)
	{
		context = c;
        app = (MyApplication)context.getApplicationContext();
		// Starts empty; addInformations appends into this same list.
		informations = new ArrayList<Information>();

		this.category = category;

		inflater = LayoutInflater.from(context);

        this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "NotoSansThai-Regular.ttf");
	}

	public Information getInformation(int index)
	{
		return informations.get(index);
	}

	/**
	 * Returns the live backing list; callers that change it must call notifyDataSetChanged to
	 * redraw.
	 */
	public List<Information> getInformations() { return informations; }

	public void addInformations(List<Information> informations)
	{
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
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CardViewHolder holder = null;
		// Inflation, view lookup, fonts and image sizing happen once per new view; recycled views
		// take their holder from the tag.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.cell_feed2, parent, false);

			holder = new CardViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.lblName);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgView);
            holder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.price = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.normalPrice = (TextView) convertView.findViewById(R.id.lblNormalPrice);
            holder.categoryImage = (NetworkImageView) convertView.findViewById(R.id.imgCategory);
            holder.priceLayout = convertView.findViewById(R.id.priceLayout);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progress.setVisibility(View.GONE);

            // Font
            holder.title.setTypeface(regularTypeface);
            holder.detail.setTypeface(regularTypeface);
            holder.price.setTypeface(regularTypeface);
            holder.normalPrice.setTypeface(regularTypeface);

            // Set image height = (screen width - 2 * padding) / 1.5
            View viewImageLayout = convertView.findViewById(R.id.viewImageLayout);
            float paddingPixel = context.getResources().getDimension(R.dimen.feed1_padding);
            int width = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = viewImageLayout.getLayoutParams();
            // For example, a width of 720 px and a padding of 12 px give (720 - 24) / 1.5 = 464 px
            // of image height.
            params.height = (int)((width - (paddingPixel * 2)) / 1.5f);
            viewImageLayout.setLayoutParams(params);

			// The tag is set only when the view is created, so recycled views keep the holder made
			// for them.
			convertView.setTag(holder);
		}
		else
		{
			holder = (CardViewHolder) convertView.getTag();
		}

		Information information = informations.get(position);

		// Mode 1 shows the whole image with FIT_CENTER; any other value fills the view with
		// CENTER_CROP.
		if (information.imageScaleMode == 1)
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		else
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The category is the same for every row, so every card loads the same thumbnail URL.
        if(category.image != null)
            holder.categoryImage.setImageUrl(category.image.thumbnailUrl, imageLoader);
        else {
            holder.categoryImage.setImageResource(R.drawable.noimage_3column);
            // Without a category image, the icon view is hidden instead of being left to show the
            // placeholder.
            holder.categoryImage.setVisibility(View.GONE);
        }

        holder.priceLayout.setVisibility(View.GONE);

        holder.title.setText(information.title);

		String detail = RandomStrings.toPlainText(information.detail);
		// Detail text of 150 or more characters is cut to its first 150 characters with "..."
		// appended.
		if(detail.length() >= 150)
			detail = String.format("%s...", detail.substring(0, 150));

        holder.detail.setText(detail);

        holder.title.setTextColor(app.titleColor);
        holder.detail.setTextColor(app.detailColor);
        // The price text gets the detail colour, although the price area is hidden on every bind.
        holder.price.setTextColor(app.detailColor);

		if(information.image != null)
        {
            // Screens wider than 350 px load the large variant. For example, a 1080 px screen uses
            // largeUrl and a 320 px screen uses mediumUrl. The width is read again on each bind.
            if (ScreenUtils.getScreenWidth(context) > 350)
                holder.image.setImageUrl(information.image.largeUrl, imageLoader);
            else
                holder.image.setImageUrl(information.image.mediumUrl, imageLoader);
        }
		else
		{
            // The placeholder overwrites any image left on a recycled view, and any pending load
            // for that view is dropped.
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
		}

		return convertView;
	}
}
