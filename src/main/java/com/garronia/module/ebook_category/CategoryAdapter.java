/*
 * Feeds the activity's categories list to the ListView as text-only rows. It reads that list in
 * place with no copy, so the owner must call notifyDataSetChanged after changing it. Rows are
 * recycled through a CategoryViewHolder kept in each view's tag, so a row's label view is looked
 * up only once.
 */
package com.garronia.module.ebook_category;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.EBookCategory;

class CategoryAdapter extends BaseAdapter {
    final EBookCategory01Activity activity;
    private LayoutInflater inflater;
    private Context context;
    private Typeface typeface;

    public CategoryAdapter(EBookCategory01Activity activity, Context context) {
        super();

        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The font asset is loaded once per adapter, not once per row.
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public EBookCategory getCategoryAt(int position) {
        return activity.categories.get(position);
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategoryAt(position);
    }

    /**
     * Every row reports id 0, so click handling relies on the position instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;

        // A new row gets its holder and typeface here. A recycled row already has both from when
        // it was inflated and only needs its text and colour reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_layout_textonly, parent, false);
            viewHolder = new CategoryViewHolder(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.lblName);
            viewHolder.nameView.setTypeface(typeface);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        EBookCategory category = activity.categories.get(position);
        viewHolder.nameView.setText(category.name);
        viewHolder.nameView.setTextColor(activity.app.titleColor);
        // Storing the holder in the tag is what lets the recycled branch find it again.
        convertView.setTag(viewHolder);

        return convertView;
    }
}
