/*
 * Caches the views of one address row, stored as the row's tag, so ShippingAddressAdapter can
 * refill a recycled row without searching its layout again.
 */
package com.garronia.module.product_feed;

import android.widget.ImageView;
import android.widget.TextView;

public class AddressViewHolder {
    final ShippingAddressAdapter owner;

    public TextView name;
    public TextView email;
    public TextView telephone;
    public TextView address;
    public ImageView deleteButton;

    public AddressViewHolder(ShippingAddressAdapter owner) {
        this.owner = owner;
    }
}
