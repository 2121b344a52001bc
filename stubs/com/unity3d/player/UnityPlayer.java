// Stand-in for Unity, the host that loads the plugin: prints each message the plugin sends.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	/**
	 * Unset here; Unity sets the running activity.
	 */
	public static Activity currentActivity;
	public static void UnitySendMessage(String gameObject, String method, String message) { System.out.println(gameObject + "." + method + "(" + message + ")"); }
}
