/*
 * Connects Unity to PaymentManager's billing flow and reports each outcome back to a Unity object
 * as a pipe-separated string. init stores the callback object name and the two id lists, then
 * starts PaymentManager with the three listeners held as fields. When billing setup finishes,
 * those ids are handed to PaymentManager, the price query starts, and owned purchases are
 * reported. checkPlayPass sends nothing until that setup callback has run at least once.
 */
package com.evvolia.unityinappplugin;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseAsyncListener;
import com.evvolia.payment.PurchaseListener;
import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InappPlugin {
	
	/**
	 * Created on the first getInstance call and returned to every later caller.
	 */
	private static InappPlugin _instance;
	
	public static InappPlugin getInstance() {
		if (_instance == null) {
			_instance = new InappPlugin();
		}
		return _instance;
	};
	
	private String TAG = "InappPlugin";
	private String GAMEOBJECT_NAME = "InappManager";
	/**
	 * Filled by init and passed to PaymentManager only once billing setup finishes.
	 */
	ArrayList<String> itemIds = new ArrayList<String>();
	ArrayList<String> noConsumeItemIds = new ArrayList<String>();
	
	/**
	 * Null arrays throw here.
	 */
	public void init(String callbackGameObjName, String[] itemList, String[] noConsumeItemList) {
		// Every later UnitySendMessage targets this name, including callbacks for requests started
		// earlier.
		GAMEOBJECT_NAME = callbackGameObjName;
		// Clearing makes a repeated init replace the ids instead of appending to them; duplicates
		// within one array are kept.
		itemIds.clear();
		noConsumeItemIds.clear();
		for (String itemId : itemList) {
			itemIds.add(itemId);
		}
		for (String itemId : noConsumeItemList) {
			noConsumeItemIds.add(itemId);
		}
		
		PaymentManager.getInstance(UnityPlayer.currentActivity).initialize(_billingClientStateListener, _skuDetailsResponseListener, _purchaseListener);
	}
	
	private boolean isSetupFinish = false;
	
	// 구글 플레이 세팅 완료 시 호출되는 콜백
	BillingClientStateListener _billingClientStateListener = new BillingClientStateListener() {

		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
			PaymentManager.getInstance(UnityPlayer.currentActivity).queryPurchases();
			PaymentManager.getInstance(UnityPlayer.currentActivity).resetmSkuIdList(itemIds);
			PaymentManager.getInstance(UnityPlayer.currentActivity).resetmNoConsumeSkuIdList(noConsumeItemIds);
			// The id lists are reset before this call, so the price request is started after the
			// current ids are handed over.
			PaymentManager.getInstance(UnityPlayer.currentActivity).getSkuDetailsAsync();
			// Set before checkPlayPass, which returns early while this flag is false.
			isSetupFinish = true;
			checkPlayPass();
		}
		// A disconnect sends nothing to Unity and leaves isSetupFinish true.
		@Override
		public void onBillingServiceDisconnected() {
		}
	};
	
	// 스토어 아이템 가격정보 받아오는 콜백
	SkuDetailsResponseListener _skuDetailsResponseListener = new SkuDetailsResponseListener() {
		@Override
		public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
			// A failed response or a null list sends no price message at all.
			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				// 처리 실패 시
				return;
			}
			if (skuDetailsList == null) {
				return;
			}
			StringBuilder strBuilder = new StringBuilder();
			for (SkuDetails skuDetails : skuDetailsList) {
				String sku = skuDetails.getSku();
				String price = skuDetails.getPrice();
				// Two items give "a|$1.00|b|$2.00|", including a trailing separator.
				strBuilder.append(sku).append('|').append(price).append('|');
			}
			UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, "inappPriceInfo", strBuilder.toString());
		}
	};
	
	// 구매 결과 콜백
	PurchaseListener _purchaseListener = new PurchaseListener() {
		@Override
		public void onSuccess(Purchase purchase) {
			String price = "";
			String priceCur = "";
			
			// If no detail matches the purchased sku, price and currency are sent as empty
			// strings.
			List<SkuDetails> skuDetailsList = PaymentManager.getInstance(UnityPlayer.currentActivity).mSkuDetailsList_item;

			if (skuDetailsList != null) {
				for (int i=0;i< skuDetailsList.size();i++) {
					SkuDetails skuDetail = skuDetailsList.get(i);

					// 구매한 sku와 일치하는 상품의 가격 정보를 사용
					if (skuDetail.getSku().equals(purchase.getSku())) {
						// Micros are scaled by 10^6: 1990000 gives "1.99", 2000000 gives "2" and
						// 10000000 gives "10", since toPlainString avoids exponent form.
						price = BigDecimal.valueOf(skuDetail.getPriceAmountMicros(), 6).stripTrailingZeros().toPlainString();
						priceCur = skuDetail.getPriceCurrencyCode();
						break;
					}
				}
			}

			Date d = new Date(purchase.getPurchaseTime());
			// Formats in the device's default time zone and appends that zone's name.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
			String purchaseTime = format.format(d);
			
			// Five fields, sku|orderId|time|price|currency, with no trailing separator.
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append(purchase.getSku()).append('|');
			strBuilder.append(purchase.getOrderId()).append('|');
			strBuilder.append(purchaseTime).append('|');
			strBuilder.append(price).append('|');
			strBuilder.append(priceCur);
			
			UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, "purchaseSuccess", strBuilder.toString());
		}

		@Override
		public void onFail() {
			// Failure carries an empty payload, so Unity cannot tell which sku failed.
			UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, "purchaseFailed", "");
		}
	};
	
	public void purchase(String skuId) {
		PaymentManager.getInstance(UnityPlayer.currentActivity).purchase(skuId);
	}
	
	void disconnect() {
		// Skips destroy when PaymentManager reports it was never initialized.
		if (PaymentManager.bInitialized)
			PaymentManager.getInstance(UnityPlayer.currentActivity).destroy();
	}
	
	public void checkPlayPass() {
		if (isSetupFinish == false)
			return;
		PaymentManager.getInstance(UnityPlayer.currentActivity).getQueryPurchasesAsync(new PurchaseAsyncListener() {
			@Override
			public void onResponse(Purchase.PurchasesResult purchasesResult) {
				// An empty string is sent when the result or its list is null or holds no
				// purchases; separators go only between ids, as in "a|b".
				StringBuilder strBuilder = new StringBuilder();
				if (purchasesResult != null) {
					List<Purchase> purchaseList = purchasesResult.getPurchasesList();
					if (purchaseList != null) {
						for (Purchase purchase : purchaseList) {
							if (strBuilder.length() == 0) {
								strBuilder.append(purchase.getSku());
							} else {
								strBuilder.append("|").append(purchase.getSku());
							}
						}
					}
				}
				UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, "purchaseList", strBuilder.toString());
			}
		});
	}
}
