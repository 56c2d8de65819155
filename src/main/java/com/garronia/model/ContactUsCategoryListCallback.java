/*
 * Receives a parsed category list, or null with an ApiError on failure.
 */
package com.garronia.model;

import java.util.List;

public interface ContactUsCategoryListCallback {
    void onResult(List<ContactUsCategory> contactMethodCategories, ApiError error);
}
