/*
 * Result sink for contact lists; the handlers pass null for the unused argument.
 */
package com.garronia.model;

import java.util.List;

public interface ContactListCallback {
    void onResult(List<ContactItem> contactMethods, ApiError failure);
}
