/*
 * Supplies the rows of a contact list to an AdapterView, reading ContactItem entries straight from
 * the owning Calling05Activity's items list on every call. getView inflates cell_calling_05 only
 * when no recycled view is passed in, and keeps the row's child views in a CallingViewHolder
 * stored as the view's tag. It then binds the name, the telephone, and either a network image or
 * an icon chosen by item type. The activity must have its inflater and both typefaces set before
 * the first row is drawn.
 */
package com.garronia.module.calling;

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

class CallingAdapter extends BaseAdapter{
    /**
     * Items, inflater and fonts are read from this activity on each call rather than copied, so a
     * change to its items list shows at the next layout of the rows.
     */
    final Calling05Activity activity;
    private ImageLoader imageLoader;

    CallingAdapter(Calling05Activity activity) {
        this.activity = activity;
        this.imageLoader = MyApplication.getInstance().getImageLoader();
    }

    /**
     * Casts the element to ContactItem; a position outside 0 to getCount() - 1 throws.
     */
    public ContactItem getEntry(int position) {
        return (ContactItem) activity.items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before items are loaded.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CallingViewHolder holder;

        if(view == null) {
            // attachToRoot is false because the AdapterView adds the row itself; the parent is
            // passed only so the root's layout params are resolved.
            view = activity.inflater.inflate(R.layout.cell_calling_05, viewGroup, false);

            holder = new CallingViewHolder(this);
            holder.imageView = (NetworkImageView)view.findViewById(R.id.imgCalling);
            holder.telephoneView = (TextView)view.findViewById(R.id.lblTelephone);
            holder.iconView = (ImageView)view.findViewById(R.id.imgIconStandard);
            holder.detailLayout = (LinearLayout)view.findViewById(R.id.layoutDetail);
            holder.nameView = (TextView)view.findViewById(R.id.lblName);


            holder.nameView.setTypeface(activity.boldFont);
            holder.telephoneView.setTypeface(activity.regularFont);
            // extraView is not assigned in this method, so this check keeps the typeface step from
            // dereferencing null.
            if(holder.extraView != null)
                holder.extraView.setTypeface(activity.boldFont);
        } else {
            holder = (CallingViewHolder)view.getTag();
        }

        // On a new view, this tag is what lets a later call find the holder again.
        view.setTag(holder);
        ContactItem item = getEntry(i);
        holder.nameView.setText(item.name);
        holder.telephoneView.setText(item.telephone);


        if(item.image == null) {
            // A recycled row keeps the previous row's layout rule and visibilities, so each branch
            // rewrites both. With no image, the text block is anchored left of the type icon.
            RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) holder.detailLayout.getLayoutParams();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // removeRule only exists from API 17; the addRule below sets the LEFT_OF anchor on
                // every version.
                detailParams.removeRule(RelativeLayout.LEFT_OF);
            }
            detailParams.addRule(RelativeLayout.LEFT_OF, R.id.imgIconStandard);
            holder.detailLayout.setLayoutParams(detailParams);

            holder.imageView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);

            // item.type must be non-null. A type not listed here clears the icon.
            if(item.type.equals("calling") || item.type.equals("dial")){
                holder.iconView.setImageResource(R.drawable.smart_phone_green);
            } else if(item.type.equals("email")){
                holder.iconView.setImageResource(R.drawable.contactus_email);
            } else if(item.type.equals("website") || item.type.equals("browser")){
                holder.iconView.setImageResource(R.drawable.contactus_website);
            } else if(item.type.equals("line")){
                holder.iconView.setImageResource(R.drawable.contactus_line);
            } else if(item.type.equals("other")){
                holder.iconView.setImageResource(R.drawable.contactus_other);
            } else {
                holder.iconView.setImageDrawable(null);
            }

        } else {
            RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) holder.detailLayout.getLayoutParams();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                detailParams.removeRule(RelativeLayout.LEFT_OF);
            }
            detailParams.addRule(RelativeLayout.LEFT_OF, R.id.imgCalling);
            holder.detailLayout.setLayoutParams(detailParams);

            holder.imageView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            // The URL is fetched through the Volley ImageLoader this adapter took from the
            // application.
            holder.imageView.setImageUrl(item.image.url, imageLoader);
        }

        return view;
    }
}
