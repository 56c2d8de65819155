/*
 * Feeds a list of contact rows from the activity's items list. getCount and getContact read
 * activity.items directly, so the list shown is whatever the activity holds when the list view
 * asks. Each row view is inflated once, its children are cached in a Calling03ViewHolder stored as
 * the view's tag, and the row is rebound on every reuse. A row shows either a remote image or a
 * local icon picked by the contact's type, and the detail column is anchored to the right of
 * whichever one is visible.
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
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ContactItem;

class Calling03Adapter extends BaseAdapter {
    /**
     * One loader shared by every row, taken from the application singleton when the adapter is
     * built.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    final Calling03Activity activity;

    public ContactItem getContact(int position)
    {
        // The position must fall inside the current list; the click listeners also reach contacts
        // through this method.
        return (ContactItem)this.activity.items.get(position);
    }

    public int getCount()
    {
        // A null list means nothing has loaded yet, so the list shows no rows instead of throwing.
        if (this.activity.items == null)
            return 0;

        return this.activity.items.size();
    }

    public Object getItem(int position)
    {
        return this.getContact(position);
    }

    public long getItemId(int position)
    {
        // Every row reports id 0, so callers tell rows apart by position, as the click listeners
        // do.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        Calling03ViewHolder holder;
        // First use of this row slot: inflate the cell and look up its children once, while later
        // reuses take the cached holder from the tag.
        if (convertView == null)
        {
            convertView = this.activity.inflater.inflate(R.layout.cell_calling_03, parent, false);

            holder = new Calling03ViewHolder(this);

            holder.callingImage = ((NetworkImageView)convertView.findViewById(R.id.imgCalling));
            holder.telephoneLabel = ((TextView)convertView.findViewById(R.id.lblTelephone));
            holder.iconImage = ((ImageView)convertView.findViewById(R.id.imgIconStandard));
            holder.detailLayout = ((LinearLayout)convertView.findViewById(R.id.layoutDetail));
            holder.nameLabel = ((TextView)convertView.findViewById(R.id.lblName));
            // Fonts are set only at inflation, because a recycled view already carries them.
            holder.nameLabel.setTypeface(activity.boldFont);
            holder.telephoneLabel.setTypeface(activity.regularFont);
            if (holder.subLabel != null)
                holder.subLabel.setTypeface(activity.boldFont);
        }
        else
        {
            holder = (Calling03ViewHolder)convertView.getTag();
        }
        convertView.setTag(holder);

        ContactItem item = this.getContact(position);

        holder.nameLabel.setText(item.name);
        holder.telephoneLabel.setText(item.value);

        // A recycled row may have last been bound by either branch, so each branch resets both
        // visibilities and the detail column's anchor.
        if (item.image == null)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.detailLayout.getLayoutParams();
            // removeRule exists only from API 17, so it is guarded; on older versions addRule
            // below simply overwrites the single RIGHT_OF slot.
            if (Build.VERSION.SDK_INT >= 17)
                params.removeRule(RelativeLayout.RIGHT_OF);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.imgIconStandard);
            // Setting the params again makes the layout apply the changed rule.
            holder.detailLayout.setLayoutParams(params);
            holder.callingImage.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.VISIBLE);

            // Calling and dial share the green phone icon, and website and browser share the web
            // icon.
            if ((item.type.equals("calling")) || (item.type.equals("dial")))
            {
                holder.iconImage.setImageResource(R.drawable.smart_phone_green);
            }
            else if (item.type.equals("email"))
            {
                holder.iconImage.setImageResource(R.drawable.contactus_email);
            }
            else if ((item.type.equals("website")) || (item.type.equals("browser")))
            {
                holder.iconImage.setImageResource(R.drawable.contactus_website);
            }
            else if (item.type.equals("line"))
            {
                holder.iconImage.setImageResource(R.drawable.contactus_line);
            }
            else if (item.type.equals("other"))
            {
                holder.iconImage.setImageResource(R.drawable.contactus_other);
            }
            else
            {
                holder.iconImage.setImageDrawable(null);
            }
        }
        else
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.detailLayout.getLayoutParams();
            if (Build.VERSION.SDK_INT >= 17)
                params.removeRule(RelativeLayout.RIGHT_OF);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.imgCalling);
            holder.detailLayout.setLayoutParams(params);
            holder.callingImage.setVisibility(View.VISIBLE);
            holder.iconImage.setVisibility(View.GONE);
            // The image is fetched through the shared loader and shown once it arrives.
            holder.callingImage.setImageUrl(item.image.url, this.imageLoader);
        }
        return convertView;
    }

    Calling03Adapter(Calling03Activity activity)
    {
        this.activity = activity;
    }
}
