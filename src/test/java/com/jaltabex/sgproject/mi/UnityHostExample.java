/*
 * Runs one scripted session against MainActivity under Robolectric and prints, in order, each
 * message sent to UnityPlayer and each line logged under the tag "unity". The device ids are fixed
 * before launch. Every SDK call and button press goes through call, which idles the main looper
 * and then prints only the log entries that earlier steps have not printed.
 */
package com.jaltabex.sgproject.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norveto.sdk.SdkApi;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the Android host and launches MainActivity; this class plays the game's
 * SDKXiaoMiController, calling SdkApi as the game does, and prints every message that reaches the
 * Unity stand-in and the handler's log lines. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		// Fixed ids make the printed GetAndroidId and GetAndroidIeme lines the same on every run.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		call(() -> SdkApi.Init(0));
		call(SdkApi::Login);
		// The messages produced by the login dialog's positive button appear in the printout for
		// this press, not in the one for Login.
		press(DialogInterface.BUTTON_POSITIVE);
		call(() -> SdkApi.GetSign(activity.getPackageName()));
		call(SdkApi::GetAndroidId);
		call(SdkApi::GetPhoneBrand);
		call(SdkApi::GetPhoneModel);
		call(SdkApi::GetAndroidIeme);
		call(SdkApi::GameCenter);
		call(SdkApi::DoQuitSdk);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Counts how many ShadowLog entries, across all tags, have already been scanned.
	 */
	private int printed;

	private void call(Runnable sdkCall) {
		sdkCall.run();
		shadowOf(Looper.getMainLooper()).idle();
		printLog();
	}

	private void printLog() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(printed, ShadowLog.getLogs().size())) {
			if (item.tag.equals(UnityPlayer.TAG) || item.tag.equals("unity")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
		// This is set from the size of the full log, so lines under other tags are skipped for
		// good and not scanned again.
		printed = ShadowLog.getLogs().size();
	}

	private void press(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog title and the chosen button's text are printed before the click, so the
		// output shows which choice led to the messages that follow.
		System.out.println("dialog: " + shadowOf(dialog).getTitle() + " -> " + dialog.getButton(button).getText());
		call(dialog.getButton(button)::performClick);
	}
}
