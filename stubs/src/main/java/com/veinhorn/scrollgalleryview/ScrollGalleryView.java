/*
 * Stand-in for ScrollGalleryView (not served here): a plain vertical view holding the media list;
 * it shows the current image, loaded by its MediaLoader, above a scrolling row of thumbnails.
 * Tapping a thumbnail shows that image. No pager, no zooming.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * addMedia appends each entry, builds its thumbnail right away and, on the first addition only,
 * shows item 0. Each thumbnail's size is read from thumbnailSize when the thumbnail is built, so
 * setThumbnailSize only affects media added afterwards. A loader's success callback switches its
 * view from the placeholder scale type to FIT_CENTER. setCurrentItem ignores an index outside the
 * list.
 */
public class ScrollGalleryView extends LinearLayout {

    private final List<MediaInfo> mediaList = new ArrayList<MediaInfo>();
    private final ImageView imageView;
    private final LinearLayout thumbnailContainer;
    private int thumbnailSize = 100;
    private boolean zoomEnabled;
    private FragmentManager fragmentManager;
    private int currentItem = -1;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        HorizontalScrollView scroller = new HorizontalScrollView(context);
        thumbnailContainer = new LinearLayout(context);
        thumbnailContainer.setOrientation(HORIZONTAL);
        scroller.addView(thumbnailContainer);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
        return this;
    }

    /** Remembered only; the stand-in does not zoom. */
    public ScrollGalleryView setZoom(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        return this;
    }

    /** The library pages its images with fragments; the stand-in only keeps the manager. */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ScrollGalleryView addMedia(MediaInfo media) {
        if (media == null) {
            throw new NullPointerException("Infos may not be null!");
        }
        mediaList.add(media);
        addThumbnail(mediaList.size() - 1, media);
        if (currentItem < 0) {
            setCurrentItem(0);
        }
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        if (infos == null) {
            throw new NullPointerException("Infos may not be null!");
        }
        for (MediaInfo info : infos) {
            addMedia(info);
        }
        return this;
    }

    public ScrollGalleryView setCurrentItem(int index) {
        if (index < 0 || index >= mediaList.size()) {
            return this;
        }
        currentItem = index;
        MediaLoader loader = mediaList.get(index).getLoader();
        imageView.setImageDrawable(null);
        if (loader != null) {
            loader.loadMedia(getContext(), imageView, new MediaLoader.SuccessCallback() {
                @Override
                public void onSuccess() {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        }
        return this;
    }

    /** Stand-in only: the media held, in order (for tests). */
    public List<MediaInfo> getMediaList() {
        return new ArrayList<MediaInfo>(mediaList);
    }

    private void addThumbnail(final int index, MediaInfo media) {
        final ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(index);
            }
        });
        thumbnailContainer.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
        if (media.getLoader() != null) {
            media.getLoader().loadThumbnail(getContext(), thumbnail, new MediaLoader.SuccessCallback() {
                @Override
                public void onSuccess() {
                    thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        }
    }
}
