/*
 * Caches one text-list row's views so that recycled rows skip findViewById; TextListAdapter stores
 * it as the row's tag.
 */
package com.garronia.menulayout;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TextListViewHolder
{
	final TextListAdapter adapter;
	TextListViewHolder(TextListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public TextView label;
	public ImageView image;
	public RelativeLayout rootView;
	public ImageView badge;
}
