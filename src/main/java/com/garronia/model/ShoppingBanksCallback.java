/*
 * Receives either the shop's bank accounts or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface ShoppingBanksCallback {
    void onBankListLoaded(List<ShoppingBank> banks, ApiError apiError);
}
