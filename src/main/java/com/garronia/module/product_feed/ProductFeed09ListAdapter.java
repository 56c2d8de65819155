/*
 * Renders ProductFeed09Activity's products as list rows showing a name, a shortened plain-text
 * description and an image, reading the activity's products list directly. Each row is inflated
 * once and its views are kept in a ProductFeed09ListViewHolder. Every bind reapplies scale mode,
 * text, theme colours from the app, and either the remote image or a placeholder, so a recycled
 * row never keeps the previous product's content.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;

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
import co.common.util.android.RandomStrings;
import com.garronia.model.Product;

class ProductFeed09ListAdapter extends BaseAdapter {

    final ProductFeed09Activity activity;

    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public ProductFeed09ListAdapter(ProductFeed09Activity activity, Context context)
    {
        super();
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Both fonts are created once here and shared by all rows.
        this.boldTypeface = Typeface.createFromAsset(this.activity.getAssets(), "NotoSansThai-Bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(this.activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public void reset()
    {

    }

    public Product getProduct(int position)
    {
        return this.activity.products.get(position);
    }

    @Override
    public int getCount() {
        return this.activity.products.size();
    }

    @Override
    public Object getItem(int i) {
        return this.getProduct(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ProductFeed09ListViewHolder holder;

        if (view == null)
        {
            view = inflater.inflate(R.layout.cell_list_layout, viewGroup, false);

            holder = new ProductFeed09ListViewHolder(this);
            holder.nameLabel = (TextView) view.findViewById(R.id.lblName);
            holder.image = (NetworkImageView) view.findViewById(R.id.imgItem);
            holder.detailLabel = (TextView) view.findViewById(R.id.lblDetail);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            holder.nameLabel.setTypeface(this.boldTypeface);
            holder.detailLabel.setTypeface(this.regularTypeface);

            // Runs only at inflation. The height is derived from the layout's declared image width
            // with a 3:2 ratio; for example, a width of 300 gives a height of 200.
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.height = (int)((float)layoutParams.width / 1.5f);
            holder.image.setLayoutParams(layoutParams);
        }
        else
        {
            holder = (ProductFeed09ListViewHolder) view.getTag();
        }

        Product product = this.activity.products.get(i);

        if (product.imageScaleMode == 1)
        {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else
        {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.nameLabel.setText(product.name);

        // Detail text is cut to 150 characters
        String detail = RandomStrings.toPlainText(product.description);
        // The test is >= 150, so a text of exactly 150 characters also gets "..." appended. A
        // 400-character text becomes its first 150 characters followed by "...".
        if (detail.length() >= 150)
        {
            detail = String.format("%s...", detail.substring(0, 150));
        }
        holder.detailLabel.setText(detail);

        // Colours are read from the app object on every bind, so recycled rows also pick up the
        // current theme values.
        holder.nameLabel.setTextColor(this.activity.app.titleColor);
        holder.detailLabel.setTextColor(this.activity.app.detailColor);

        holder.progressBar.setVisibility(View.GONE);

        // Products without an image show the bundled placeholder instead of making a network
        // request.
        if (product.image != null)
        {
            holder.image.setImageUrl(product.image.url, this.imageLoader);
        }
        else
        {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, this.imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // The tag is set on every bind, not only at inflation. That is what lets the recycled
        // branch above read the holder back.
        view.setTag(holder);
        return view;
    }
}
