/*
 * Supplies a list view with Product cards that show a name, a shortened detail, a remote image
 * and, when the product has a positive price, a price line with a struck-through normal price.
 * Products start empty and grow through addProducts, which appends and redraws. getView builds
 * each new view once, caching children in a ProductViewHolder tagged on the view, setting fonts
 * and sizing the image to 3:2. Each bind then parses the price string to decide whether the price
 * area shows, and formats both prices with the shop's currency symbol, taken from the
 * application's settings.
 */
package com.garronia.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.garronia.model.Product;
import co.common.util.android.RandomStrings;
import co.common.util.android.ScreenUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter
{
    private Context context;
    private MyApplication app;
    private List<Product> products;
    private LayoutInflater inflater;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    /**
     * Fetched from the application singleton when the adapter is created.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public ProductAdapter(Context c)
    {
        context = c;
        app = (MyApplication)context.getApplicationContext();
        products = new ArrayList<Product>();
        inflater = LayoutInflater.from(context);
        boldTypeface = Typeface.createFromAsset(c.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(c.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public Product getProduct(int index)
    {
        return products.get(index);
    }

    public List<Product> getProducts()
    {
        // Returns the live list; edits through it are drawn only after notifyDataSetChanged.
        return products;
    }

    public void addProducts(List<Product> products)
    {
        // The constructor always creates a list, so this appends to it; the null branch would keep
        // the caller's list object.
        if(this.products == null)
            this.products = products;
        else
            this.products.addAll(products);

        notifyDataSetChanged();
    }

    public void reset()
    {
    }

    @Override
    public int getCount()
    {
        return products.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProductViewHolder holder;

        // Lookups, fonts and image sizing are done once per new view; recycled views take their
        // holder from the tag.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.cell_feed1, parent, false);

            holder = new ProductViewHolder(this);
            holder.title = (TextView)convertView.findViewById(R.id.lblName);
            holder.image = (NetworkImageView)convertView.findViewById(R.id.imgView);
            holder.detail = (TextView)convertView.findViewById(R.id.lblDetail);
            holder.price = (TextView)convertView.findViewById(R.id.lblPrice);
            holder.normalPrice = (TextView)convertView.findViewById(R.id.lblNormalPrice);
            holder.priceLayout = convertView.findViewById(R.id.priceLayout);
            holder.progress = (ProgressBar)convertView.findViewById(R.id.progressBar);
            holder.progress.setVisibility(View.GONE);

            // Font
            holder.title.setTypeface(boldTypeface);
            holder.detail.setTypeface(regularTypeface);
            holder.price.setTypeface(regularTypeface);
            holder.normalPrice.setTypeface(regularTypeface);

            // Set image height = (screen width - 2 * padding) / 1.5
            View viewImageLayout = convertView.findViewById(R.id.viewImageLayout);
            float paddingPixel = context.getResources().getDimension(R.dimen.feed1_padding);
            int width = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = viewImageLayout.getLayoutParams();
            // For example, a width of 1080 px and a padding of 24 px give (1080 - 48) / 1.5 = 688
            // px.
            params.height = (int)((width - (paddingPixel * 2)) / 1.5f);
            viewImageLayout.setLayoutParams(params);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ProductViewHolder) convertView.getTag();
        }

        Product product = products.get(position);

        // Mode 1 fits the whole product image; any other value crops it.
        if (product.imageScaleMode == 1)
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        else
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Decides whether the whole price area is visible; a null price counts as zero and hides
        // it.
        boolean priceIsZero = false;
        if(product.price == null)
            priceIsZero = true;
        else
        {
            try
            {
                // A price of "0" or "-5" gives true and hides the area; "199" gives false and
                // shows it.
                priceIsZero = Double.parseDouble(product.price) <= 0;
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                priceIsZero = true;
            }
        }

        if(priceIsZero)
            holder.priceLayout.setVisibility(View.GONE);
        else
            holder.priceLayout.setVisibility(View.VISIBLE);

        holder.title.setText(product.name);

        String detail = RandomStrings.toPlainText(product.detail);
        if(detail.length() >= 150)
            detail = String.format("%s...", detail.substring(0, 150));

        holder.detail.setText(detail);
        // The pattern groups by thousands and forces two decimals; for example, 1500 formats as
        // "1,500.00" and 0.5 formats as "0.50".
        NumberFormat numberFormat = new DecimalFormat("###,###,##0.00");

        holder.title.setTextColor(app.titleColor);
        holder.detail.setTextColor(app.detailColor);

        // This check reuses the result above, so a null, unparsable or non-positive price shows a
        // dash, and its price area is already hidden.
        if(priceIsZero)
        {
            String price = String.format("%s: -", context.getString(R.string.price));
            holder.price.setText(price);
            holder.normalPrice.setVisibility(View.INVISIBLE);
        }
        else
        {
            // For example, with a "Price" label, a "$" symbol and a price of "1500", the text
            // becomes "Price: $1,500.00".
            String price = String.format("%s: %s%s", context.getString(R.string.price), app.shopSettings.currencySymbol,
                    numberFormat.format(Double.parseDouble(product.price)));
            // The normal price is parsed and formatted the same way, then wrapped in parentheses.
            String normalPrice = String.format("(%s%s)", app.shopSettings.currencySymbol, numberFormat.format(Double.parseDouble(product.normalPrice)));

            holder.price.setText(price);

            // The comparison is on the raw strings, so "100" and "100.00" count as different and
            // the struck-through normal price stays visible.
            if(product.price.equals(product.normalPrice))
                holder.normalPrice.setVisibility(View.INVISIBLE);
            else
                holder.normalPrice.setVisibility(View.VISIBLE);

            holder.normalPrice.setText(normalPrice);
            // OR-ing adds the strike-through flag and keeps the existing flags; repeating it on a
            // recycled view changes nothing.
            holder.normalPrice.setPaintFlags( holder.normalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Without an image, the placeholder replaces any image a recycled row still shows.
        if(product.image != null)
            holder.image.setImageUrl(product.image.largeUrl, imageLoader);
        else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }

}
