/*
 * Backs the search result list directly with InformationSearchActivity.results, so appending to
 * that list and notifying the adapter is all a new page needs. Each row shows a bold title, a
 * shortened plain description, and either a network image or a placeholder. Row views are recycled
 * through a ViewHolder stored as the view's tag.
 */
package com.garronia.module.information_feed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Information;
import co.common.util.android.RandomStrings;

class SearchResultAdapter extends BaseAdapter {
    final InformationSearchActivity activity;
    //  Base
    private Context context;
    //  Data
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private LayoutInflater inflater;
    //  Font
    private Typeface regularTypeface;
    private Typeface boldTypeface;

    public SearchResultAdapter(InformationSearchActivity activity, Context context) {
        super();

        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Typefaces are loaded from assets once per adapter and applied only when a row is first
        // inflated; recycled rows keep them.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * Indexes into the activity's live results list; the click listener uses it to read the tapped
     * item.
     */
    public Information getInformation(int index) {
        return activity.results.get(index);
    }

    @Override
    public int getCount() {
        return activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return getInformation(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row has its subviews looked up once into the holder and styled there. A
            // recycled row reuses the holder from its tag.
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.lblName);
            viewHolder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.lblDetail);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            viewHolder.titleView.setTypeface(boldTypeface);
            viewHolder.detailView.setTypeface(regularTypeface);

            ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
            // Height is width divided by 1.5, a 3:2 ratio: a 300 px wide image slot becomes 200 px
            // high.
            layoutParams.height = (int)(layoutParams.width / 1.5f);
            viewHolder.imageView.setLayoutParams(layoutParams);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Information info = activity.results.get(position);
        // Scale type is set on every bind because a recycled image view may still carry the
        // previous item's setting. imageScaleMode 1 shows the whole image; any other value crops to
        // fill.
        if(info.imageScaleMode == 1) {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        viewHolder.titleView.setText(info.title);
        String description = RandomStrings.toPlainText(info.description);
        // Text of 150 characters or more keeps its first 150 and gains an ellipsis, so 200
        // characters show as 153. Exactly 150 also gains the ellipsis.
        if(description.length() >= 150) {
            description = String.format("%s...", description.substring(0, 150));
        }
        viewHolder.detailView.setText(description);

        //  Text colors
        viewHolder.titleView.setTextColor(activity.app.titleColor);
        viewHolder.detailView.setTextColor(activity.app.detailColor);

        //  Hide Progress Bar
        viewHolder.progressBar.setVisibility(View.GONE);

        //  Load Image using Volley
        if(info.image != null) {
            viewHolder.imageView.setDefaultImageResId(0);
            viewHolder.imageView.setImageUrl(info.image.url, imageLoader);
        } else {
            // Items without an image show the placeholder drawable instead of a network image.
            viewHolder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            viewHolder.imageView.setImageUrl(null, imageLoader);
            viewHolder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        //  Keep the view holder
        convertView.setTag(viewHolder);

        return convertView;
    }
}
