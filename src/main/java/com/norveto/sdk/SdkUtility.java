/*
 * Defines the shared codes between SdkApi and MainActivity. SdkFunsType ordinals serve as
 * Message.what values, and SdkStatus integers are sent to Unity as decimal strings.
 */
package com.norveto.sdk;

public class SdkUtility {
	/**
	 * MainActivity sends InitSuccess, LoginSuccess, LoginFail and LoginCancel to OnResponseClient.
	 */
	public class SdkStatus{
		/**
		 * Sent via String.valueOf; for example, LoginSuccess reaches Unity as "2".
		 */
		static public final int InitSuccess = 0;
		static public final int InitFail = 1;
		static public final int LoginSuccess = 2;
		static public final int LoginFail = 3;
		static public final int LoginCancel = 4;
		static public final int LogoutSuccess = 5;
		static public final int LogoutFail = 6;
		static public final int PaySuccess =7;
		static public final int PayFailed = 8;
		static public final int PayCancel = 9;
		static public final int PayOrderSubmitted = 10;
		static public final int PayArgsError = 11;
		static public final int LoginSwitch = 12;
		static public final int GameContinue = 13;
		static public final int GameExit = 14;
	}
	
	/**
	 * The values are positional ordinals, from Init = 0 to GetAndroidIeme = 12. Inserting or
	 * reordering a constant shifts every later code.
	 */
	public enum SdkFunsType{
		Init,
		Login,
		Logout,
		Pay,
		GameCenter,
		GameInfo,
		ResetPayState,
		DoQuitSdk,
		GetSign,
		GetAndroidId,
		GetPhoneBrand,
		GetPhoneModel,
		GetAndroidIeme
	}
}
