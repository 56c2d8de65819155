/*
 * Receives either the banks offered for internet-banking payment or an ApiError, with the other
 * null.
 */
package com.garronia.model;

import java.util.List;

public interface PaymentBanksCallback {
    void onBanksLoaded(List<Bank> banks, ApiError apiError);
}
