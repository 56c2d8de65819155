/*
 * Callback that receives one Coupon or an ApiError through onCouponDetailResult.
 */
package com.garronia.model;

public interface CouponReceiveListener {
	void onCouponDetailResult(Coupon result, ApiError error);
}
