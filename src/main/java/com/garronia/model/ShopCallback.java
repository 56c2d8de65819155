/*
 * Receives the shop (app) found by a manager sign-in or a preview code, or an error. A null shop
 * with no error means nothing matched.
 */
package com.garronia.model;

/**
 * Callback to receive the shop settings in asynchronous calling
 */
public interface ShopCallback {
    void onResult(AppVersionInfo info, ApiError error);
}
