/*
 * Handles each page of new-arrival products. It appends the page to the activity's adapter and
 * updates the paging state that the activity's scroll handler reads.
 */
package com.garronia.module.product_feed.arrival;

import com.garronia.application.MyApplication;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;
import com.garronia.model.ApiError;

import java.util.List;

class ArrivalProductCallback implements ProductListCallback{

    final ProductArrival01Activity activity;
    ArrivalProductCallback(ProductArrival01Activity activity){
        this.activity = activity;
    }

    @Override
    public void onProductsLoaded(List<Product> products, ApiError error) {
        if(error == null){
            activity.hideLoadingLayout();
            // A short page marks the end; e.g. with a page size of 20, a page of 20 advances page
            // by one, while a page of 7 stops further loads and leaves page unchanged.
            if(products.size() < MyApplication.pageSize){
                activity.loadedAllData = true;
            }else{
                activity.loadedAllData = false;
                activity.page++;
            }

            activity.adapter.addProducts(products);
            // Cleared only after the rows are added; on error it stays true, so scrolling sends no
            // more requests until refresh calls loadProducts.
            activity.loading = false;
        }else{
            if(error.code.equals(activity.app.serverErrorCode)){
                activity.showRetryMessage(error.message);
            }else{
                activity.showRetryMessage(error.message);
            }
        }
    }
}
