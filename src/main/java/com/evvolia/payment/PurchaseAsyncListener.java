/*
 * Receives the purchases result that getQueryPurchasesAsync passes on.
 */
package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

public interface PurchaseAsyncListener {
	void onResponse(Purchase.PurchasesResult purchasesResult);
}
