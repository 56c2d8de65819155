/*
 * Supplies a list view with News items, using the same card layout as the information feed. Items
 * start empty and grow through addNews, which appends and redraws. getView does the costly setup
 * once per new view: it looks up children into a NewsViewHolder kept as the tag, sets fonts, sizes
 * the image area and hides the price area. Each call then binds title, truncated detail, colours,
 * scale mode and image for that position.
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
import com.garronia.model.News;
import co.common.util.android.RandomStrings;
import co.common.util.android.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter 
{
	private Context context;
    private MyApplication app;
	private List<News> news;
	private LayoutInflater inflater;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    /**
     * The loader is fetched from the application singleton when the adapter is constructed.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

	public NewsAdapter(Context c) 
	{
		context = c;
        this.app = (MyApplication)context.getApplicationContext();
        this.news = new ArrayList<News>();
		this.inflater = LayoutInflater.from(context);
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "NotoSansThai-Bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "NotoSansThai-Regular.ttf");
	}

	public News getNews(int index) { return this.news.get(index); }

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<News> getNewsList() { return this.news; }

	public void addNews(List<News> news)
	{
        // The constructor always creates a list, so new items are appended to it; the null branch
        // would take the caller's list as the backing store.
        if(this.news == null)
            this.news = news;
        else
            this.news.addAll(news);

		notifyDataSetChanged();
	}

	public void reset()
	{
	}

	@Override
	public int getCount() { return this.news.size(); }

	@Override
	public Object getItem(int position) { return getNews(position); }

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NewsViewHolder holder;

		// Setup runs once per new view. The price area is hidden here, at inflate time, because
		// NewsViewHolder keeps no reference to it and binding never touches it.
		if(convertView == null)
        {
			convertView = inflater.inflate(R.layout.cell_feed1, parent, false);

			holder = new NewsViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.lblName);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgView);
            holder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.price = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.normalPrice = (TextView) convertView.findViewById(R.id.lblNormalPrice);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progress.setVisibility(View.GONE);

            // Font
            holder.title.setTypeface(this.boldTypeface);
            holder.detail.setTypeface(this.regularTypeface);
            holder.price.setTypeface(this.regularTypeface);
            holder.normalPrice.setTypeface(this.regularTypeface);

            // Set image height = (screen width - 2 * padding) / 1.5
            View viewImageLayout = convertView.findViewById(R.id.viewImageLayout);
            float paddingPixel = context.getResources().getDimension(R.dimen.feed1_padding);
            int width = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = viewImageLayout.getLayoutParams();
            // For example, a width of 1440 px and a padding of 20 px give (1440 - 40) / 1.5 =
            // 933.33, truncated to 933 px.
            params.height = (int)((width - (paddingPixel * 2)) / 1.5f);
            viewImageLayout.setLayoutParams(params);

            (convertView.findViewById(R.id.priceLayout)).setVisibility(View.GONE);
		}
		else
			holder = (NewsViewHolder) convertView.getTag();

		// The index comes from the list view and must be below getCount().
		News cNews = this.news.get(position);

		// Scale mode 1 fits the image; every other value crops it to fill the frame.
		if (cNews.imageScaleMode == 1)
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		else
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Title
        holder.title.setText(cNews.title);

        // Desc
		String details = RandomStrings.toPlainText(cNews.detail);
		// 150 or more characters become the first 150 plus "..."; for example, a 400-character
		// detail shows as 153 characters.
		if(details.length() >= 150)
			details = String.format("%s...", details.substring(0, 150));

        holder.detail.setText(details);

		// Title/Detail color
        holder.title.setTextColor(this.app.titleColor);
        holder.detail.setTextColor(this.app.detailColor);

        // Image
		if(cNews.image != null)
            holder.image.setImageUrl(cNews.image.largeUrl, imageLoader);
		else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
		}

		// The tag is written on every bind, for new and recycled views alike.
		convertView.setTag(holder);
		return convertView;
	}
}
