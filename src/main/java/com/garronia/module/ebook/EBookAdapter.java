/*
 * Supplies the feed list's rows straight from the owning activity's ebooks list, so a change to
 * that list shows once the list redraws. Each row is inflated once, its views are cached in an
 * EBookViewHolder stored as the view's tag, and recycled rows reuse that holder. Each call then
 * fills in the book's name, a shortened detail, the app's colours, a scale type chosen from
 * imageScaleMode, and either a network thumbnail or a fallback drawable.
 */
package com.garronia.module.ebook;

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
import com.garronia.model.EBook;

class EBookAdapter extends BaseAdapter {
    private Context context;
    final EBookFeed01Activity feedActivity;

    private LayoutInflater inflater;
    /**
     * Shared loader from the application singleton, so thumbnails go through the app-wide loader
     * rather than one per adapter.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public EBookAdapter(EBookFeed01Activity activity, Context context) {
        this.feedActivity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // Fonts are loaded once per adapter instead of once per row; the asset files must exist or
        // createFromAsset throws.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * There is no bounds check: an index outside the ebooks list throws from the list itself.
     */
    public EBook getBook(int index) {
        return feedActivity.ebooks.get(index);
    }

    public void refresh() {
    }


    @Override
    public int getCount() {
        return feedActivity.ebooks.size();
    }

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EBookViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);
            holder = new EBookViewHolder(this);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.lblName);
            holder.nameLabel.setSingleLine(false);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.detailLabel = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.nameLabel.setTypeface(boldTypeface);
            holder.detailLabel.setTypeface(regularTypeface);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Height is width divided by 0.71, a book-cover shape: a width of 71 px gives 100 px.
            // This needs a fixed pixel width from the layout, because MATCH_PARENT and
            // WRAP_CONTENT are negative constants.
            params.height = (int) ((float) params.width / 0.71f);
            holder.image.setLayoutParams(params);
        }
        else {
            // A recycled row carries the holder tagged at the end of an earlier call, so the views
            // need not be looked up again.
            holder = (EBookViewHolder)convertView.getTag();
        }

        EBook item =  feedActivity.ebooks.get(position);
        if (item.imageScaleMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameLabel.setText(item.name);
        String detail = co.common.util.android.RandomStrings.toPlainText(item.detail);
        // Text of 150 characters or more is cut to the first 150 and given "...", so 200
        // characters display as 153.
        if (detail.length() >= 150) {
            detail = String.format("%s...", detail.substring(0, 150));
        }
        holder.detailLabel.setText(detail);
        holder.nameLabel.setTextColor(feedActivity.app.titleColor);
        holder.detailLabel.setTextColor(feedActivity.app.detailColor);
        // The row spinner is always hidden; thumbnail loading shows no progress here.
        holder.progress.setVisibility(View.GONE);

        // Without an image the placeholder drawable is set explicitly, which also replaces
        // whatever a recycled row showed before.
        if (item.image != null) {
            holder.image.setDefaultImageResId(0);
            holder.image.setImageUrl(item.image.thumbnailUrl, imageLoader);
        }else{
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // The tag is set on every call, not only on inflate, so the holder stays attached for the
        // next recycle.
        convertView.setTag(holder);

        return convertView;
    }
}
