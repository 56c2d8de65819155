/*
 * Request filter that matches every request, so RequestQueue.cancelAll with it cancels all pending
 * requests whatever their tag.
 */
package com.garronia.application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class CancelAllFilter implements RequestQueue.RequestFilter {

    final MyApplication application;

    CancelAllFilter(MyApplication application) {
        this.application = application;
    }

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
