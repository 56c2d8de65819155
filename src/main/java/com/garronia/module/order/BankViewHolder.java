/*
 * Holds the child views of one bank row so a recycled row can be rebound without searching its
 * view tree again.
 */
package com.garronia.module.order;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class BankViewHolder {

	final BankListAdapter adapter;
	
	BankViewHolder(BankListAdapter adapter) {
		this.adapter = adapter;
	}
	
    public android.view.View rootView;
    public NetworkImageView imageView;
    public TextView nameView;
    public TextView branchView;
    public TextView accountView;
    public ProgressBar progressBar;
}
