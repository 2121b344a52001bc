// Play Billing Library stand-in.
package com.android.billingclient.api;

public class SkuDetails {
	String mSku;
	String[] mProduct;
	/**
	 * Prices are read from a fixed-order array by index; the library's SkuDetails parses JSON.
	 */
	SkuDetails(String sku, String[] product) { mSku = sku; mProduct = product; }
	public String getSku() { return mSku; }
	public long getPriceAmountMicros() { return Long.parseLong(mProduct[0]); }
	public String getPriceCurrencyCode() { return mProduct[1]; }
	public String getPrice() { return mProduct[2]; }
}
