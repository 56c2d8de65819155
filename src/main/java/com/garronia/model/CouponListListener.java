/*
 * Receives a coupon list or an ApiError; the coupon handlers set only one.
 */
package com.garronia.model;

import java.util.List;

public interface CouponListListener {
	void onCouponListResult(List<Coupon> result, ApiError error);
}
