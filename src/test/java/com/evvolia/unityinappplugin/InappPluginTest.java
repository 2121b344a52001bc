/*
 * Runs UnityHostExample against the billing stubs and checks the messages printed through
 * UnityPlayer, with BillingClient.paid deciding whether purchases go through.
 */
package com.evvolia.unityinappplugin;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;
import com.evvolia.payment.PaymentManager;
import java.io.*;
import org.junit.Test;

public class InappPluginTest {
	/**
	 * Restores stdout and the paid flag even if the game throws, so no test leaks a paid store
	 * into the next.
	 */
	static String run(boolean paid, Runnable game) {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sent));
		BillingClient.paid = paid;
		try {
			game.run();
		} finally {
			BillingClient.paid = false;
			System.setOut(out);
		}
		return sent.toString();
	}
	static String start(boolean paid, String args) { return run(paid, () -> UnityHostExample.main(args.split(" "))); }
	@Test
	public void init() {
		String args = "gem_100,nope,vip -";
		start(false, args);
		assertTrue(start(false, args).contains("inappPriceInfo(gem_100|$0.99|vip|$4.99|)"));
	}
	@Test
	public void purchase() {
		assertTrue(start(false, "gem_100 - gem_100").contains("purchaseFailed()"));
		// vip is no-consume and stays owned, gem_100 is consumed, and nope has no fetched details,
		// so it fails.
		String sent = start(true, "gem_100,vip vip nope gem_100 vip");
		assertTrue(sent.contains("purchaseFailed()") && sent.contains("|0.99|USD)") && sent.endsWith("purchaseList(vip)\n"));
	}
	@Test
	public void checkPlayPass() {
		assertEquals("", run(false, new InappPlugin()::checkPlayPass));
		assertTrue(start(true, "vip,remove_ads vip,remove_ads vip remove_ads").endsWith("purchaseList(vip|remove_ads)\n"));
	}
	@Test
	public void disconnect() {
		start(false, "- -");
		assertFalse(PaymentManager.bInitialized);
	}
}
