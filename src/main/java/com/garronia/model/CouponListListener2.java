/*
 * Callback that receives a Coupon list or an ApiError through onCouponListOutcome.
 */
package com.garronia.model;

import java.util.List;

public interface CouponListListener2 {
	void onCouponListOutcome(List<Coupon> result, ApiError error);
}
