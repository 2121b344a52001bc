// Play Billing Library stand-in.
package com.android.billingclient.api;

/**
 * build returns this same instance, not a separate object.
 */
public class BillingFlowParams {
	SkuDetails mSkuDetails;
	public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }
	public BillingFlowParams setSkuDetails(SkuDetails skuDetails) { mSkuDetails = skuDetails; return this; }
	public BillingFlowParams build() { return this; }
}
