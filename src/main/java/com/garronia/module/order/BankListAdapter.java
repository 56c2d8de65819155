/*
 * Shows the bank accounts held by the bank list screen, one row per entry of that screen's list.
 * Each row is inflated once and its child views are cached in a BankViewHolder kept as the row's
 * tag. Every call to getView then rebinds the name, branch, account number, background and logo
 * for the given position.
 */
package com.garronia.module.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ShoppingBank;

/**
 * Reads activity.banks directly, so that list must be non-null before the list view asks
 * for a count.
 */
class BankListAdapter extends BaseAdapter {

	/**
	 * Owning screen. Its banks list, useGrayBackground flag and string resources are read on every
	 * bind.
	 */
	final BankListActivity activity;
	
    /**
     * Shared image loader from the application instance, passed to each NetworkImageView to fetch
     * bank logos.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;

    public BankListAdapter(BankListActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Loaded once per adapter and applied only when a row is first inflated, since recycled
        // rows keep the font they were given.
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * Casts the list element. An index outside 0 to size-1 throws, so callers pass only positions
     * below getCount.
     */
    public ShoppingBank getBank(int position) {
        return (ShoppingBank)(activity.banks.get(position));
    }

    @Override
    public int getCount() {
        return activity.banks.size();
    }

    @Override
    public Object getItem(int position) {
        return getBank(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder viewHolder;
        
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout_bank, parent, false);
            
            viewHolder = new BankViewHolder(BankListAdapter.this);
            
            viewHolder.rootView = (android.view.View)convertView.findViewById(R.id.rootCell);
            viewHolder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.lblName);
            viewHolder.branchView = (TextView)convertView.findViewById(R.id.lblBranch);
            viewHolder.accountView = (TextView)convertView.findViewById(R.id.lblAccNo);
            viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
            // Hidden when the row is built, and nothing in this adapter shows it again.
            viewHolder.progressBar.setVisibility(View.GONE);
            
            viewHolder.nameView.setTypeface(typeface);
            viewHolder.branchView.setTypeface(typeface);
            viewHolder.accountView.setTypeface(typeface);
        } else { 
            // Recycled rows carry the holder that an earlier bind stored as their tag.
            viewHolder = (BankViewHolder) convertView.getTag();
        } 
        
        ShoppingBank bank = getBank(position);
        // The background is set on every bind, not only on inflate, so a recycled row does not
        // keep the look of its previous position.
        if (activity.useGrayBackground)
            viewHolder.rootView.setBackgroundResource(R.drawable.bg_list_gray);
        else 
            viewHolder.rootView.setBackgroundColor(Color.WHITE); 
        viewHolder.nameView.setText(bank.name);
        viewHolder.branchView.setText(bank.branch);
        // Prefixes the number with the localized abbreviation, e.g. label X and number 123 give
        // "X: 123".
        viewHolder.accountView.setText(String.format("%s: %s", activity.getString(R.string.acc_no_abbr), bank.accountNo));

        // Set on every bind so the row shows the logo for its current position.
        viewHolder.imageView.setImageUrl(bank.imageUrl, this.imageLoader);
        // The tag is set after binding on both paths; on a recycled row it stores the same holder
        // again.
        convertView.setTag(viewHolder);
        
        return convertView;
    }
}
