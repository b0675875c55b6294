/* Stand-in for the Mi game-center SDK's exit callback, written from MainActivity's use only. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
