/*
 * Stand-in for the Mi game-center SDK (a sign-in service no registry here serves), written from
 * MainActivity's calls only. Login and exit are plain dialogs on the calling activity; there is
 * no Mi account behind them.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.security.SecureRandom;
import java.util.UUID;

public class MiCommplatform {

	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_FAIL = -102;
	public static final int LOGIN_CANCEL = -12;
	public static final int EXIT = 10001;
	public static final int EXIT_CANCEL = -1;

	private static final MiCommplatform instance = new MiCommplatform();
	private static final SecureRandom random = new SecureRandom();

	/** The application Init ran in; another one is another process, not yet initialised. */
	private Context application;
	private long uid;

	public static void Init(Context context, MiAppInfo appInfo) {
		instance.application = context.getApplicationContext();
		instance.uid = 1 + random.nextInt(Integer.MAX_VALUE);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		if (application != activity.getApplicationContext()) {
			listener.finishLoginProcess(LOGIN_FAIL, null);
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle("Mi account login (stand-in)")
				.setCancelable(false)
				.setPositiveButton("Log in", (dialog, which) -> listener.finishLoginProcess(LOGIN_SUCCESS,
						new MiAccountInfo(uid, UUID.randomUUID().toString())))
				.setNegativeButton("Cancel", (dialog, which) -> listener.finishLoginProcess(LOGIN_CANCEL, null))
				.show();
	}

	public void miAppExit(Activity activity, final OnExitListner listener) {
		new AlertDialog.Builder(activity)
				.setTitle("Exit the game? (Mi stand-in)")
				.setCancelable(false)
				.setPositiveButton("Exit", (dialog, which) -> listener.onExit(EXIT))
				.setNegativeButton("Cancel", (dialog, which) -> listener.onExit(EXIT_CANCEL))
				.show();
	}
}
