/*
 * Shows each contact-us category as a list row with a name, a shortened detail text and a network
 * thumbnail, reading rows from the owning activity's categories list on every call. getView
 * inflates a row only when there is no recycled view, caches its child views in a
 * ContactUsCategoryViewHolder stored as the view's tag, and rebinds every field each time. Fonts
 * and the image loader are fetched once per adapter, and text colors come from the activity's app
 * settings.
 */
package com.garronia.module.contactus_category;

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
import com.garronia.model.ContactUsCategory;

class ContactUsCategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    final ContactUsCategory02Activity activity;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    /**
     * One loader from the application, shared by all rows, so images are fetched and cached in one
     * place.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public ContactUsCategoryAdapter(ContactUsCategory02Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // Both typefaces are read from assets once here rather than per row, because getView can
        // run many times while scrolling.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * Reads straight from the activity's list, so the adapter holds no copy and sees changes once
     * notified.
     */
    public ContactUsCategory getCategory(int position) {
        return (ContactUsCategory) activity.categories.get(position);
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so no code can tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactUsCategoryViewHolder holder = null;

        // Children are looked up and styled only when a new row is inflated; a recycled row
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);

            holder = new ContactUsCategoryViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblName);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);

            holder.nameView.setTypeface(boldTypeface);
            holder.detailView.setTypeface(regularTypeface);

            // keep the image at a 3:2 ratio
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // A width of 300 px gives a height of 200 px (300 / 1.5).
            params.height = (int) ((float) params.width / 1.5f);
            holder.imageView.setLayoutParams(params);
        }
        else {
            holder = (ContactUsCategoryViewHolder) convertView.getTag();
        }

        ContactUsCategory category = (ContactUsCategory) activity.categories.get(position);

        // image
        if (category.imageScaleMode == 1) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.nameView.setText(category.name);
        if (category.image != null) {
            holder.imageView.setImageUrl(category.image.thumbnailUrl, imageLoader);
        }
        else {
            // With no image, the default is set, the URL is cleared so a recycled row drops the
            // image it showed before, and the placeholder is set directly.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        // detail
        String detailString = category.detail;
        // Details of 150 characters or more are cut to the first 150 plus "..."; a 200-character
        // detail shows 150 characters and the dots, and one of exactly 150 also gets the dots.
        if (category.detail.length() >= 150) {
            detailString = String.format("%s...", category.detail.substring(0, 150));
        }
        holder.detailView.setText(detailString);

        // color
        holder.nameView.setTextColor(activity.app.titleColor);
        holder.detailView.setTextColor(activity.app.detailColor);

        // Stored on every call, so both new and recycled rows keep their holder for the next
        // reuse.
        convertView.setTag(holder);

        return convertView;
    }

    public void refresh() {
    }
}
