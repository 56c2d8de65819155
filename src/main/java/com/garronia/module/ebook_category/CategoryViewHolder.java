package com.garronia.module.ebook_category;

import android.widget.TextView;

/**
 * Caches a category row's label view so recycled rows skip findViewById.
 */
class CategoryViewHolder {
    public TextView nameView;
    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
