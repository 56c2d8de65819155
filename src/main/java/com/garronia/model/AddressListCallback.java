/*
 * Receives the address list or the error of an address call.
 */
package com.garronia.model;

import java.util.List;

/**
 * Callback to receive user addresses in asynchronous calling
 */
public interface AddressListCallback {
    void onResult(List<UserAddress> addresses, ApiError error);
}
