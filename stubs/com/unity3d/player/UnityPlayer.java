/*
 * Stand-in for the Unity engine's player view (Unity is not served by any registry). It is an
 * empty view, and UnitySendMessage writes what the game would receive to the Android log.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + " " + method + " " + message);
	}
}
