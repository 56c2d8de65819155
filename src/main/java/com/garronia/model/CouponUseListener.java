/*
 * Callback that receives one Coupon or an ApiError through onCouponOutcome.
 */
package com.garronia.model;

public interface CouponUseListener {
	void onCouponOutcome(Coupon result, ApiError error);
}
