/*
 * Builds a Volley string request that adds a product to a cart. Volley reads the headers and the
 * form parameters from the two overrides when it sends the request. The headers carry the
 * application's API key and a token. The form body carries the cart, the product, an optional
 * quantity and the device registration id.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class AddToCartRequest extends StringRequest {

	final Context context;
	final String cart;
	final String product;
	final int quantity;
	
	AddToCartRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, 
			Context context, String cart, String product, int quantity) {
		super(method, url, listener, errorListener);
		this.context = context;
		this.cart = cart;
		this.product = product;
		this.quantity = quantity;
	}

	@Override
	public Map<String, String> getHeaders() {
		final Map<String, String> headers = new HashMap<>();
		final MyApplication application = MyApplication.getInstance();
		final String apiKey = application.apiKey;
		final String tokenKey = application.tokenName;
		headers.put("Authorization", apiKey);
		// Uses the session token from the shared app config when that config exists, and falls
		// back to the application's tokenName when the config is null.
		headers.put("Token", ModuleResolver.appConfig != null ? ModuleResolver.appConfig.sessionToken : tokenKey);
		return headers;
	}

	@Override
	protected Map<String, String> getParams() {
		final Map<String, String> params = new HashMap<>();
		final MyApplication application = (MyApplication)context.getApplicationContext();
		params.put("cart", cart);
		params.put("product", product);
		// A quantity of -1 means no quantity, so the field is left out of the form body. Any other
		// value, including 0, is sent.
		if (quantity != -1) {
			params.put("quantity", String.valueOf(quantity));
		}
		params.put("device_token", application.registrationId);
		return params;
	}
	
}
