// Play Billing Library stand-in: a store selling what stubs/products.properties lists (sku=micros currency price), unpaid unless a test sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.io.*;
import java.util.*;

public class BillingClient {
	public interface BillingResponseCode { int OK = 0, USER_CANCELED = 1; }
	public interface SkuType { String INAPP = "inapp"; }
	public static boolean paid;
	private PurchasesUpdatedListener mListener;
	private List<Purchase> mOwned = new ArrayList<Purchase>();
	public static BillingClient newBuilder(Context context) { return new BillingClient(); }
	public BillingClient setListener(PurchasesUpdatedListener listener) { mListener = listener; return this; }
	public BillingClient enablePendingPurchases() { return this; }
	public BillingClient build() { return this; }
	/**
	 * Reports OK at once, unlike the Play Billing Library, whose setup finishes asynchronously.
	 */
	public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)); }
	public void endConnection() {}
	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
		Properties products = new Properties();
		try (InputStream in = new FileInputStream("stubs/products.properties")) { products.load(in); } catch (IOException e) { throw new UncheckedIOException(e); }
		List<SkuDetails> list = new ArrayList<SkuDetails>();
		for (String sku : params.mSkusList)
			if (products.containsKey(sku)) list.add(new SkuDetails(sku, products.getProperty(sku).split(" ", 3)));
		listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list);
	}
	/**
	 * Shows no purchase screen; paid decides the outcome, and the listener runs before this
	 * returns, unlike the real library.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		BillingResult result = new BillingResult(paid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED);
		List<Purchase> purchases = new ArrayList<Purchase>();
		if (paid) {
			String id = UUID.randomUUID().toString();
			purchases.add(new Purchase(params.mSkuDetails.getSku(), System.currentTimeMillis(), id));
			mOwned.addAll(purchases);
		}
		mListener.onPurchasesUpdated(result, purchases);
		return result;
	}
	public Purchase.PurchasesResult queryPurchases(String skuType) { return new Purchase.PurchasesResult(new ArrayList<Purchase>(mOwned)); }
	public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
		mOwned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.mPurchaseToken));
		listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.mPurchaseToken);
	}
}
