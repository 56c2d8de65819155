package com.garronia.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition shared by every detail pager: the page leaving to the left slides out as usual,
 * while the page coming in from the right fades in and grows from 75% behind it (a depth effect).
 * The pagers install it with reverse drawing order, so the sliding page is drawn on top.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    public PageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) {
            // Off screen to the left.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // Moving out to the left (or fully shown): default slide.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            // Coming in from the right: fade in and counter the slide so it rises in place.
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // Off screen to the right.
            page.setAlpha(0f);
        }
    }
}
