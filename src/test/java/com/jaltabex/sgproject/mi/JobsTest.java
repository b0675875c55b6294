/*
 * Launches MainActivity under Robolectric, calls SdkApi as the game would, and checks the messages
 * that reach UnityPlayer.UnitySendMessage, which logs them under UnityPlayer.TAG. Each call goes
 * through sent, which idles the main looper after the call so that posted work and dialogs take
 * effect, and then returns only the log lines added by that batch. Button presses act on the
 * latest dialog shown, so a press has to come after the call that opened it.
 */
package com.jaltabex.sgproject.mi;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.norveto.sdk.SdkApi;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the game's calls, idles the main looper, and returns what reached Unity since. */
	private static List<String> sent(Runnable... calls) {
		// Counting the entries already present keeps earlier sent batches in the same test out of
		// the result, because the log for this tag keeps growing.
		int before = ShadowLog.getLogsForTag(UnityPlayer.TAG).size();
		for (Runnable call : calls) {
			call.run();
			// Idling after each call, not once at the end, runs what that call posted before the
			// next step, so a following press can find the dialog it opened.
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> sent = new ArrayList<>();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
		for (ShadowLog.LogItem item : logs.subList(before, logs.size())) {
			// UnitySendMessage joins the game object, method and message with spaces, so removing
			// the game object name leaves text such as "OnResponseClient 0".
			sent.add(item.msg.replace("SDKXiaoMiController ", ""));
		}
		return sent;
	}

	private static Runnable press(int button) {
		// The dialog is looked up only when the Runnable runs inside sent, after the preceding
		// call has shown it.
		return () -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
	}

	/**
	 * Registers a package with the shadow package manager for getSign to look up; when no
	 * signatures are passed, the array is empty, not null.
	 */
	private void install(String packageName, Signature... signatures) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.signatures = signatures;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void startShowsTheUnityPlayerAndSetsTheHandler() {
		// Checks that the content frame's first child is the player view, and checks the statics
		// that MainActivity sets on start: the current activity and a handler on the main looper.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		assertSame(activity, MainActivity.currentActivity);
		assertEquals(Looper.getMainLooper(), MainActivity.myHandler.getLooper());
	}

	@Test
	public void initAnswers0() {
		assertEquals(asList("OnResponseClient 0"), sent(() -> SdkApi.Init(0)));
	}

	@Test
	public void loginSendsUidAndSessionBefore2() {
		// Pressing the positive button completes the login, giving four messages: the reply to
		// Init, the id, the session and 2. The id pattern allows no 0 and no leading zero, which
		// fits the range of 1 to Integer.MAX_VALUE that MiCommplatform.Init draws from.
		List<String> first = sent(() -> SdkApi.Init(0), SdkApi::Login, press(DialogInterface.BUTTON_POSITIVE));
		assertEquals(4, first.size());
		assertTrue(first.get(1).matches("ReceiveUserId [1-9][0-9]*"));
		assertTrue(first.get(2).matches("ReceiveSession .+"));
		assertEquals("OnResponseClient 2", first.get(3));
	}

	@Test
	public void loginFailsBeforeInitAndCancels() {
		// Before Init in this test, the application MiCommplatform stored differs from this
		// activity's, so miLogin fails at once with no dialog and sends 3. After Init, the
		// negative button cancels and sends 4.
		assertEquals(asList("OnResponseClient 3"), sent(SdkApi::Login));
		assertEquals(asList("OnResponseClient 0", "OnResponseClient 4"),
				sent(() -> SdkApi.Init(0), SdkApi::Login, press(DialogInterface.BUTTON_NEGATIVE)));
	}

	@Test
	public void quitAnswers5OnExitAndNothingOnCancel() {
		// Cancelling the exit dialog sends nothing at all; only the Exit button produces 5.
		assertEquals(emptyList(), sent(SdkApi::DoQuitSdk, press(DialogInterface.BUTTON_NEGATIVE)));
		assertEquals(asList("OnResponseClient 5"), sent(SdkApi::DoQuitSdk, press(DialogInterface.BUTTON_POSITIVE)));
	}

	@Test
	public void getSignAnswers0UnlessTheDigestIsExpected() {
		// All four cases get 0: an installed signed package whose digest is not the expected one,
		// the app itself, a package that is not installed, and an empty name.
		install("com.example.signed", new Signature("abc".getBytes()));
		assertEquals(asList("ReceiveAndroidSign 0", "ReceiveAndroidSign 0", "ReceiveAndroidSign 0", "ReceiveAndroidSign 0"),
				sent(() -> SdkApi.GetSign("com.example.signed"), () -> SdkApi.GetSign(activity.getPackageName()),
						() -> SdkApi.GetSign("com.example.unknown"), () -> SdkApi.GetSign("")));
	}

	@Test
	public void getSignDigestsTheFirstSignature() {
		install("com.example.signed", new Signature("abc".getBytes()), new Signature("xyz".getBytes()));
		install("com.example.unsigned");
		// Only the first signature's bytes are digested, as lower-case hex, and the second
		// signature has no effect.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", activity.getSign("com.example.signed"));
		// A package with no signatures gives an empty string, not an exception.
		assertEquals("", activity.getSign("com.example.unsigned"));
	}

	@Test
	public void androidIdAndDeviceIdAreSent() {
		// Both ids are fixed here, one through secure settings and one through the shadow
		// TelephonyManager, so they must appear unchanged after the method names.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals(asList("ReceiveAndroidId a1b2c3d4e5f60718", "ReceiveAndroidIeme 356938035643809"),
				sent(SdkApi::GetAndroidId, SdkApi::GetAndroidIeme));
	}

	@Test
	public void brandAndModelAreSent() {
		ShadowBuild.setBrand("Xiaomi");
		ShadowBuild.setModel("MI 9");
		assertEquals(asList("ReceivePhoneBrand Xiaomi", "ReceivePhoneModel MI 9"),
				sent(SdkApi::GetPhoneBrand, SdkApi::GetPhoneModel));
	}

	@Test
	public void gameCenterLogsAndTheRestSendNothing() {
		assertEquals(emptyList(), sent(SdkApi::GameCenter, SdkApi::Logout, () -> SdkApi.Pay("{}"),
				() -> SdkApi.GameInfo("{}"), SdkApi::ResetPay));
		// GameCenter leaves a single trace, read as the first entry under the tag "unity". Logout,
		// Pay, GameInfo and ResetPay send nothing to Unity.
		assertEquals("call GameCenter", ShadowLog.getLogsForTag("unity").get(0).msg);
	}
}
