/*
 * Drives InappPlugin through one session from command-line words, buying each word after the first
 * two.
 */
package com.evvolia.unityinappplugin;

// The game's part: items, no-consume items, then each purchase.
public class UnityHostExample {
	public static void main(String[] args) {
		InappPlugin plugin = InappPlugin.getInstance();
		plugin.init("InappManager", args[0].split(","), args[1].split(","));
		for (int i = 2; i < args.length; i++) {
			plugin.purchase(args[i]);
		}
		plugin.checkPlayPass();
		plugin.disconnect();
	}
}
