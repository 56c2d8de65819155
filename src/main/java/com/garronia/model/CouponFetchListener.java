/*
 * Callback that receives one Coupon or an ApiError through onCouponDetailOutcome.
 */
package com.garronia.model;

public interface CouponFetchListener {
	void onCouponDetailOutcome(Coupon result, ApiError error);
}
