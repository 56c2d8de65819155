/*
 * Stand-in for FrescoImageViewer's ImageViewer (not served here): a full-screen dialog showing
 * the images of a list, one at a time (tap for the next one), each loaded from the URL the
 * Formatter gives (a Fresco SimpleDraweeView when Fresco is set up, else an empty ImageView).
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer {

    private final Builder<?> builder;
    private final List<String> urls = new ArrayList<String>();
    private int position;

    protected ImageViewer(Builder<?> builder) {
        this.builder = builder;
        for (int i = 0; i < builder.items.size(); i++) {
            urls.add(builder.url(i));
        }
    }

    public void show() {
        final Context context = builder.context;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ImageView image;
        if (Fresco.hasBeenInitialized()) {
            image = new SimpleDraweeView(context);
        } else {
            image = new ImageView(context);
        }
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showImage(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urls.size() > 1) {
                    position = (position + 1) % urls.size();
                    showImage(image);
                }
            }
        });

        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    /** Stand-in only: the URL of the image shown (for tests). */
    public String getUrl() {
        return position >= 0 && position < urls.size() ? urls.get(position) : null;
    }

    private void showImage(ImageView image) {
        String url = getUrl();
        if (image instanceof SimpleDraweeView && url != null) {
            ((SimpleDraweeView) image).setImageURI(Uri.parse(url));
        }
    }

    /** Turns a list item into the URL of its image. */
    public interface Formatter<T> {
        String format(T t);
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> items;
        private Formatter<T> formatter;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.items = images;
        }

        public Builder<T> setFormatter(Formatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        public ImageViewer build() {
            return new ImageViewer(this);
        }

        public ImageViewer show() {
            ImageViewer viewer = build();
            viewer.show();
            return viewer;
        }

        /** Without a formatter the item's own text is the URL. */
        String url(int i) {
            T item = items.get(i);
            if (formatter != null) {
                return formatter.format(item);
            }
            return item != null ? item.toString() : null;
        }
    }
}
