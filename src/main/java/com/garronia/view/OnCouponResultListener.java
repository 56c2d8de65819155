/*
 * Receives the two actions of CouponResultView: the overlay was closed, or the member asked to go
 * to "my coupons".
 */
package com.garronia.view;

public interface OnCouponResultListener {
    void onResultDismissed();

    void onResultGoMyCoupons();
}
