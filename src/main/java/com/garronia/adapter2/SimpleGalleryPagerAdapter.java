/*
 * Supplies a view pager with one fullscreen page fragment per gallery image, built from that
 * single image. A null list is replaced by an empty one, giving zero pages. The count is captured
 * once at construction, so items added to the list afterwards are never paged and removals can
 * make getItem index past the end.
 */
package com.garronia.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronia.fragment.GalleryImageFullscreenItemFragment;
import com.garronia.model.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class SimpleGalleryPagerAdapter extends FragmentStatePagerAdapter {

    protected Context context;
    protected final List<GalleryImage> images;
    private int count;

    public SimpleGalleryPagerAdapter(FragmentManager fm, Context ctx, List<GalleryImage> inImages) {
        super(fm);

        this.images = inImages == null ? new ArrayList<GalleryImage>() : inImages;

        count = this.images.size();

        context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryImageFullscreenItemFragment.newInstance(this.images.get(position));
    }

    @Override
    public int getCount() {
        return count;
    }

}
