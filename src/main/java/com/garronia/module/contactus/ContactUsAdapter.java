/*
 * Draws each contact item as a row with its name, its raw value, and either a remote image or a
 * built-in icon chosen by type. The adapter keeps no list of its own: count and rows read
 * activity.items on every call, so the activity and ContactItemsCallback change the data by
 * reassigning that field and calling notifyDataSetChanged. Rows are recycled through a
 * ContactViewHolder kept in the view's tag, and the activity's inflater and typefaces are used
 * when a row is first built.
 */
package com.garronia.module.contactus;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ContactItem;

class ContactUsAdapter extends BaseAdapter {
    final ContactUs01Activity activity;
    /**
     * The application's shared image loader, passed to NetworkImageView for item images.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    ContactUsAdapter(ContactUs01Activity activity) {
        this.activity = activity;
    }

    /**
     * Throws if items is null or the position is out of range; getCount keeps list positions
     * inside items.
     */
    public ContactItem getItemAt(int position) {
        return activity.items.get(position);
    }

    @Override
    public int getCount() {
        // A null list, before the first load, gives an empty list view.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;

        // Views are looked up and fonts applied only when a row is first inflated; recycled rows
        // reuse the stored holder.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.cell_contactus_01, parent, false);

            holder = new ContactViewHolder(this);

            holder.callingImageView = (NetworkImageView) convertView.findViewById(R.id.imgCalling);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imgIconStandard);
            holder.phoneView = (TextView) convertView.findViewById(R.id.lblTelephone);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.layoutDetail);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblName);

            holder.nameView.setTypeface(activity.boldTypeface);
            holder.phoneView.setTypeface(activity.regularTypeface);

            if (holder.labelView != null) {
                holder.labelView.setTypeface(activity.boldTypeface);
            }
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Runs on both paths; for a recycled row it writes the same holder back.
        convertView.setTag(holder);

        ContactItem item = getItemAt(position);

        holder.nameView.setText(item.name);
        holder.phoneView.setText(item.value);

        // Without an image, the text block is anchored to the right of the fixed icon and the
        // remote image view is hidden; with an image it is the reverse. Each branch sets every
        // property it touches, so a recycled row from the other case still displays correctly.
        if (item.image == null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.detailLayout.getLayoutParams();
            // removeRule exists only from API 17; before that, addRule replaces the anchor stored
            // for the same RIGHT_OF verb.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.RIGHT_OF);
            }
            params.addRule(RelativeLayout.RIGHT_OF, R.id.imgIconStandard);
            holder.detailLayout.setLayoutParams(params);

            holder.callingImageView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);

            // "calling" and "dial" share the phone icon, and "website" and "browser" share the
            // globe icon.
            if (item.type.equals("calling") || item.type.equals("dial")) {
                holder.iconView.setImageResource(R.drawable.contactus_calling_icon);
            } else if (item.type.equals("email")) {
                holder.iconView.setImageResource(R.drawable.contactus_email_icon);
            } else if (item.type.equals("website") || item.type.equals("browser")) {
                holder.iconView.setImageResource(R.drawable.contactus_world_icon);
            } else if (item.type.equals("line")) {
                holder.iconView.setImageResource(R.drawable.contactus_line_icon);
            } else if (item.type.equals("other")) {
                holder.iconView.setImageResource(R.drawable.contactus_other_icon);
            } else {
                holder.iconView.setImageDrawable(null);
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.detailLayout.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.RIGHT_OF);
            }
            params.addRule(RelativeLayout.RIGHT_OF, R.id.imgCalling);
            holder.detailLayout.setLayoutParams(params);

            holder.callingImageView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);

            // The image is loaded from item.image.url through the shared loader.
            holder.callingImageView.setImageUrl(item.image.url, imageLoader);
        }

        return convertView;
    }
}
