// Play Billing Library stand-in.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
	List<String> mSkusList;
	public static SkuDetailsParams newBuilder() { return new SkuDetailsParams(); }
	public SkuDetailsParams setSkusList(List<String> skusList) { mSkusList = skusList; return this; }
	/**
	 * Ignored here; the real library filters by type.
	 */
	public SkuDetailsParams setType(String type) { return this; }
	public SkuDetailsParams build() { return this; }
}
