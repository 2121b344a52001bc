/*
 * Keeps one BillingClient session for the whole process: initialize builds the client with
 * mPurchasesUpdatedListener and connects, getSkuDetailsAsync caches product details, and purchase
 * starts a billing flow only for ids found in that cache. Finished purchases come back through
 * mPurchasesUpdatedListener, which reports no-consume ids at once and consumes all others before
 * reporting. Results reach the PurchaseListener given to initialize, which must therefore run
 * before any other method.
 */
package com.evvolia.payment;

import android.app.Activity;
import com.android.billingclient.api.*;

import java.util.List;

public class PaymentManager {
	
	private static PaymentManager _instance;
	/**
	 * Set by initialize before the connection result is known, and cleared by destroy.
	 */
	public static boolean bInitialized;
	
	/**
	 * The activity matters only on the first call; later calls return the first instance
	 * unchanged.
	 */
	public static PaymentManager getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new PaymentManager(activity);
		}
		return _instance;
	}
	
	private Activity mActivity;
	private BillingClient mBillingClient;
	private SkuDetailsResponseListener mSkuDetailsResponseListener;
	private PurchaseListener mPurchaseListener;
	private List<String> mSkuIdList;
	private List<String> mNoConsumeSkuIdList;
	private Purchase.PurchasesResult mPurchasesResult;
	public List<SkuDetails> mSkuDetailsList_item;
	
	private PaymentManager(Activity activity) {
		mActivity = activity;
	}
	
	public void initialize(BillingClientStateListener stateListener, SkuDetailsResponseListener skuDetailsResponseListener, PurchaseListener purchaseListener) {
		mSkuDetailsResponseListener = skuDetailsResponseListener;
		mPurchaseListener = purchaseListener;
		mBillingClient = BillingClient.newBuilder(mActivity).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
		bInitialized = true;
		mBillingClient.startConnection(stateListener);
	}
	
	public void resetmSkuIdList(List<String> skuIdList) {
		mSkuIdList = skuIdList;
	}
	
	public void resetmNoConsumeSkuIdList(List<String> noConsumeSkuIdList) {
		mNoConsumeSkuIdList = noConsumeSkuIdList;
	}
	
	public void getSkuDetailsAsync() {
		mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(mSkuIdList).setType(BillingClient.SkuType.INAPP).build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				mSkuDetailsList_item = skuDetailsList;
				mSkuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailsList);
			}
		});
	}
	
	public void purchase(String skuId) {
		if (mSkuDetailsList_item != null) {
			for (SkuDetails skuDetails : mSkuDetailsList_item) {
				if (skuDetails.getSku().equals(skuId)) {
					mBillingClient.launchBillingFlow(mActivity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
					return;
				}
			}
		}
		// Reached when no details have arrived yet or the id is not among them; no billing flow
		// starts then.
		mPurchaseListener.onFail();
	}
	
	PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
				mPurchaseListener.onFail();
				return;
			}
			for (Purchase purchase : purchases) {
				// mNoConsumeSkuIdList must be set by then, or this throws NullPointerException;
				// ids in it stay owned.
				if (mNoConsumeSkuIdList.contains(purchase.getSku())) {
					mPurchaseListener.onSuccess(purchase);
					continue;
				}
				// Consuming lets the item be bought again; onSuccess follows only if the consume
				// returns OK.
				mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
					@Override
					public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
							mPurchaseListener.onSuccess(purchase);
						else
							mPurchaseListener.onFail();
					}
				});
			}
		}
	};
	
	public void queryPurchases() {
		mPurchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
	}
	
	/**
	 * The listener runs before this returns, with the result queryPurchases just stored.
	 */
	public void getQueryPurchasesAsync(PurchaseAsyncListener listener) {
		queryPurchases();
		listener.onResponse(mPurchasesResult);
	}
	
	public void destroy() {
		mBillingClient.endConnection();
		bInitialized = false;
	}
}
