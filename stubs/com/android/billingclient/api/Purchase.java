// Play Billing Library stand-in.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
	String mSku, mPurchaseToken;
	long mPurchaseTime;
	Purchase(String sku, long purchaseTime, String purchaseToken) { mSku = sku; mPurchaseTime = purchaseTime; mPurchaseToken = purchaseToken; }
	public String getSku() { return mSku; }
	/**
	 * Built from the token here, unlike the real order id from Play.
	 */
	public String getOrderId() { return "GPA." + mPurchaseToken; }
	public long getPurchaseTime() { return mPurchaseTime; }
	public String getPurchaseToken() { return mPurchaseToken; }
	public static class PurchasesResult {
		List<Purchase> mPurchasesList;
		PurchasesResult(List<Purchase> purchasesList) { mPurchasesList = purchasesList; }
		public List<Purchase> getPurchasesList() { return mPurchasesList; }
	}
}
