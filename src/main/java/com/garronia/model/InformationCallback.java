/*
 * Receives one Information or an ApiError, with the other null.
 */
package com.garronia.model;

public interface InformationCallback {
    void onInformationLoaded(Information result, ApiError error);
}
