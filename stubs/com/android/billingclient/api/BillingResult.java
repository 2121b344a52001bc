// Play Billing Library stand-in.
package com.android.billingclient.api;

/**
 * Unlike the library, no debug message is kept.
 */
public class BillingResult {
	int mResponseCode;
	BillingResult(int responseCode) { mResponseCode = responseCode; }
	public int getResponseCode() { return mResponseCode; }
}
