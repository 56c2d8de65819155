/*
 * Supplies a view pager with one page fragment per gallery image, each fragment built from the
 * whole list, the image at that position and a start position value passed through unchanged. A
 * null list is replaced by an empty one, giving zero pages. The page count is read once in the
 * constructor, so images added to or removed from the list later do not change how many pages the
 * pager is told about.
 */
package com.garronia.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronia.fragment.GalleryImageItemFragment;
import com.garronia.model.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    protected Context context;
    protected final List<GalleryImage> images;
    private int count;
    private int startPosition = 1;

    public GalleryPagerAdapter(FragmentManager fm, Context ctx, List<GalleryImage> inImages) {
        this(fm, ctx, inImages, 1);
    }

    public GalleryPagerAdapter(FragmentManager fm, Context ctx, List<GalleryImage> inImages, int inStartPosition) {
        super(fm);

        this.images = inImages == null ? new ArrayList<GalleryImage>() : inImages;

        count = this.images.size();

        context = ctx;
        startPosition = inStartPosition;
    }

    public void release() {

    }

    @Override
    public Fragment getItem(int position) {
        return GalleryImageItemFragment.newInstance(this.images, this.images.get(position), startPosition);
    }

    @Override
    public int getCount() {
        return count;
    }
}
