/*
 * FrameLayout that reports the start and end of each touch gesture to a MapTouchCallback without
 * consuming any events.
 */
package com.garronia.mapstate;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchInterceptLayout extends FrameLayout {

    // Fields
    private MapTouchCallback touchListener;

    // Constructor
    public TouchInterceptLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are forwarded, and other actions pass
        // through silently; a listener must be set before the first such event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchListener.onTouchDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchListener.onTouchUp();
                break;
        }

        // Always dispatching to the children keeps map gestures working.
        return super.dispatchTouchEvent(event);
    }

    public void setTouchListener(MapTouchCallback touchListener) {
        this.touchListener = touchListener;
    }
}
