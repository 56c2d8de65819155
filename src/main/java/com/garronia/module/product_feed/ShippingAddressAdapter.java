/*
 * Drives the address list as an expandable list shaped by the activity's selectedGroup and
 * selectedChild fields. The selected group's children are the addresses. The group whose index
 * equals selectedChild has one child, the action row with back and new-address buttons. Group
 * views are blank and expand themselves when drawn. Addresses and both fields are read live, so
 * callers change them and then notify or rebuild the adapter.
 */
package com.garronia.module.product_feed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronia.app.R;
import com.garronia.model.UserAddress;

public class ShippingAddressAdapter extends BaseExpandableListAdapter {
    final ShippingAddressListActivity activity;
    private Context context;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private LayoutInflater inflater;

    public ShippingAddressAdapter(ShippingAddressListActivity parent, Context context) {
        super();
        this.activity = parent;
        this.context = context;
        this.inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.boldTypeface = Typeface.createFromAsset(parent.getAssets(), "NotoSansThai-Bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(parent.getAssets(), "NotoSansThai-Regular.ttf");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child objects are exposed; AddressChildClickListener reads activity.addresses by
        // child position instead.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Only the selected group draws address rows; every other group draws the action row.
        if (groupPosition == this.activity.selectedGroup)
        {
            AddressViewHolder viewHolder;

            // Recycled action rows carry no AddressViewHolder tag and fail this check, so an
            // address is never filled into the action layout.
            if (convertView != null && convertView.getTag() instanceof AddressViewHolder)
            {
                viewHolder = (AddressViewHolder)convertView.getTag();
            } else
            {
                // need to inflate new view
                convertView = inflater.inflate(R.layout.row_shipping_address_new, parent, false);

                viewHolder = new AddressViewHolder(this);
                viewHolder.name = (TextView)convertView.findViewById(R.id.lblName);
                viewHolder.email = (TextView)convertView.findViewById(R.id.lblEmail);
                viewHolder.telephone = (TextView)convertView.findViewById(R.id.lblTelephone);
                viewHolder.address = (TextView)convertView.findViewById(R.id.lblAddress);

                viewHolder.deleteButton = (ImageView)convertView.findViewById(R.id.imgDelete);

                viewHolder.name.setTypeface(this.boldTypeface);
                viewHolder.email.setTypeface(this.boldTypeface);
                viewHolder.telephone.setTypeface(this.boldTypeface);
                viewHolder.address.setTypeface(this.boldTypeface);
            }

            // childPosition indexes activity.addresses directly, matching the count that
            // getChildrenCount gives this group.
            UserAddress address = this.activity.addresses.get(childPosition);
            viewHolder.name.setText(address.name);
            viewHolder.email.setText(address.email);
            viewHolder.telephone.setText(address.telephone);
            viewHolder.address.setText(address.address);

            // The listener is rebound on every fill, so a recycled row deletes the address it now
            // shows.
            viewHolder.deleteButton.setOnClickListener(new DeleteAddressClickListener(this, address));

            convertView.setTag(viewHolder);
        } else
        {
            // The action row is inflated fresh each time and gets no tag, which keeps it out of
            // the recycling check above.
            convertView = inflater.inflate(R.layout.cell_address_action, parent, false);
            ImageView buttonBackToCart = (ImageView)convertView.findViewById(R.id.btnBackToCart);
            ImageView buttonNewAddress = (ImageView)convertView.findViewById(R.id.btnNewAddress);

            buttonBackToCart.setOnClickListener(new BackClickListener(this));
            buttonNewAddress.setOnClickListener(new NewAddressClickListener(this));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With selectedGroup 0, selectedChild 1 and three addresses, group 0 has 3 children and
        // group 1 has 1. With selectedGroup -1 and selectedChild 0, group 0 has only the action
        // row. A null addresses list gives 0.
        if (groupPosition == this.activity.selectedGroup)
        {
            if (this.activity.addresses != null)
                return this.activity.addresses.size();
        }
        else if (groupPosition == this.activity.selectedChild)
            return 1;

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // selectedChild doubles as the index of the last group, so 1 gives two groups and 0 gives
        // one.
        return this.activity.selectedChild + 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ((ExpandableListView)parent).expandGroup(groupPosition);
        return new View(this.context);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
