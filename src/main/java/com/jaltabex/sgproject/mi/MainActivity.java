/*
 * Bridges Unity script calls to the Xiaomi game-center SDK and to device queries. SdkApi's static
 * methods post messages whose `what` is a SdkFunsType ordinal onto the static myHandler.
 * handleMessage dispatches on that ordinal, calls MiCommplatform or reads device data, and replies
 * through UnityPlayer.UnitySendMessage to the "SDKXiaoMiController" object. onCreate must run
 * before any SdkApi call, because myHandler and currentActivity are only assigned there.
 */
package com.jaltabex.sgproject.mi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.norveto.sdk.SdkUtility.SdkFunsType;
import com.norveto.sdk.SdkUtility.SdkStatus;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MainActivity extends UnityPlayerActivity {
	
	/**
	 * Static so SdkApi can reach it without an instance; it stays null until onCreate runs.
	 */
	public static MyHandler myHandler;
	private static final String TAG = "unity";
	/**
	 * Used as the context for MiCommplatform.Init when the Init message is handled.
	 */
	public static Activity currentActivity;

	/**
	 * Maps login codes 0, -102 and -12 to LoginSuccess, LoginFail and LoginCancel; any other code
	 * sends nothing to Unity.
	 */
	private OnLoginProcessListener onLoginCallback = new OnLoginProcessListener() {

		@Override
		public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
			// Forwards the login result to Unity
			switch (code) {
				case 0:
					// The uid and session are sent before the status message, so Unity has them
					// queued ahead of LoginSuccess.
					long uid = accountInfo.getUid();
					String session = accountInfo.getSessionId();
					UnityPlayer.UnitySendMessage("SDKXiaoMiController", "ReceiveUserId", String.valueOf(uid));
					UnityPlayer.UnitySendMessage("SDKXiaoMiController", "ReceiveSession", session);
	
					UnityPlayer.UnitySendMessage("SDKXiaoMiController", "OnResponseClient", String.valueOf(SdkStatus.LoginSuccess));	//success
					break;
				case -102:
					UnityPlayer.UnitySendMessage("SDKXiaoMiController", "OnResponseClient", String.valueOf(SdkStatus.LoginFail));	//fail
					break;
				case -12:
					UnityPlayer.UnitySendMessage("SDKXiaoMiController", "OnResponseClient", String.valueOf(SdkStatus.LoginCancel));	//cancel
					break;
			}
		
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		currentActivity = this;
		
		// The no-argument Handler binds to the Looper of the calling thread; onCreate runs on the
		// main thread, so every handled message runs there.
		myHandler = new MyHandler();
	}
	
	/**
	 * Returns null for a null or empty package name, an unknown package, or null package info;
	 * otherwise returns the package's signature array from GET_SIGNATURES.
	 */
	private Signature[] getRawSignature( Context context , String packageName ) {
        if( packageName == null || packageName.length() == 0 ) {
        	Log.i(TAG, "获取签名失败，包名为 null");
            return null;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);	
        }catch (PackageManager.NameNotFoundException e) {
        	Log.i(TAG, "包名没有找到...");
            return null;
        }
        if( packageInfo == null ) {
        	Log.i(TAG, "信息为 null, 包名 = " + packageName);
            return null;
        }
        return packageInfo.signatures;
    }
	
	/**
	 * Never returns null: it gives "" when there are no signatures, and otherwise the Md5 digest
	 * string of the first signature's bytes.
	 */
	public String getSign(String packageName)
    {
        Signature[] signs = getRawSignature(this, packageName);
        String sign = "";
        if( signs == null  ) {
        	Log.i(TAG, "signs is null");
            sign = "";
        }
        else if( signs.length == 0 ) {
        	Log.i(TAG, "signs is null");
            sign = "";
        }
        else {
            // Only the first signature is hashed; any further signatures do not affect the result.
            Signature signature = signs[0];
            sign = Md5.getMessageDigest(signature.toByteArray());
        }
        
        return sign;
    }
	 
	public class MyHandler extends Handler{
										
		public MyHandler(){
			
		}
		public MyHandler(Looper looper){
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		    // Each branch compares `what` with an enum ordinal, so SdkApi and this handler must be
		    // built against the same SdkFunsType order.
		    if(msg.what == SdkFunsType.Init.ordinal()){
		    	Log.i(TAG, "call init");

	            MiAppInfo appInfo = new MiAppInfo();
	    		appInfo.setAppId("YOUR_APP_ID");
	    		appInfo.setAppKey("YOUR_APP_KEY");
	    		// InitSuccess is sent right after Init is called, without waiting for any SDK
	    		// result.
	    		MiCommplatform.Init(currentActivity, appInfo);
		    	
		    	UnityPlayer.UnitySendMessage("SDKXiaoMiController", "OnResponseClient", String.valueOf(SdkStatus.InitSuccess));	//success 

		    } else if (msg.what == SdkFunsType.Login.ordinal() ){
		    	Log.i(TAG, "call Login");
		    	MiCommplatform.getInstance().miLogin(MainActivity.this, onLoginCallback);
		    } else if(msg.what == SdkFunsType.GetAndroidIeme.ordinal()){
				Log.i(TAG, "call GetAndroidIeme");
			    // The device ID is sent as returned; if the TelephonyManager is null, Unity gets
			    // no reply at all.
			    TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			    if( tm != null ){
			        String deviceId = tm.getDeviceId();
			        
			        UnityPlayer.UnitySendMessage("SDKXiaoMiController", "ReceiveAndroidIeme", deviceId);
			    }
			    else{
			    	Log.i(TAG, "fail to get ieme");
			    }
		    } else{
			    // Logout, Pay, GameInfo and ResetPayState are accepted here and produce no SDK
			    // call and no reply to Unity.
			    if (msg.what == SdkFunsType.Logout.ordinal() || msg.what == SdkFunsType.Pay.ordinal()){
			    	// nothing to do for logout and pay
			    } else if (msg.what == SdkFunsType.GameCenter.ordinal())	{
			    	Log.i(TAG, "call GameCenter");
			    }  else if(msg.what == SdkFunsType.GameInfo.ordinal() ||
			    		   msg.what ==  SdkFunsType.ResetPayState.ordinal())
			    	;
			    else if( msg.what == SdkFunsType.DoQuitSdk.ordinal() ){
			    	    // Only exit code 10001 reaches Unity, as status 5 on OnResponseClient; any
			    	    // other code produces no message.
			    	    MiCommplatform.getInstance().miAppExit(MainActivity.this, new OnExitListner()
			            {
			    	    		// 10001代表游戏退出，接入方游戏可以进行相应退出游戏操作
			                @Override
			                public void onExit(int code)
			                {
			                		switch (code) {
									case 10001:
										
						            	UnityPlayer.UnitySendMessage("SDKXiaoMiController", "OnResponseClient", String.valueOf(5));	//exit game 
										break;
			                		}
			                }
			            });
			    }else if( msg.what == SdkFunsType.GetSign.ordinal() ){

	                // msg.obj must be a String, as SdkApi.GetSign posts it.
	                String packageName = (String)msg.obj;
	                String strChecked = "";
	                // A null or unknown package makes getSign return "", which never matches, so
	                // Unity receives "0"; a match sends "1".
	                if( getSign(packageName).equals("f6c8a8cc4d362c7d1d4465eeded4a9cb") )
	                	strChecked = "1";
	                else
	                	strChecked = "0";

	            	UnityPlayer.UnitySendMessage("SDKXiaoMiController", "ReceiveAndroidSign", strChecked);    
	        } else if( msg.what == SdkFunsType.GetAndroidId.ordinal() ){
	        	
	            // The ANDROID_ID value is forwarded as-is to ReceiveAndroidId.
	            String androidId = Settings.Secure.getString(getContentResolver(),
	                    Settings.Secure.ANDROID_ID);
	            
	        	UnityPlayer.UnitySendMessage("SDKXiaoMiController", "ReceiveAndroidId", androidId);
	        } else if( msg.what == SdkFunsType.GetPhoneModel.ordinal() ){
				// Build.MODEL and Build.BRAND are sent unchanged, with no permission or null
				// checks.
				UnityPlayer.UnitySendMessage("SDKXiaoMiController", "ReceivePhoneModel", android.os.Build.MODEL);
	        } else if( msg.what == SdkFunsType.GetPhoneBrand.ordinal() ){
				UnityPlayer.UnitySendMessage("SDKXiaoMiController", "ReceivePhoneBrand", android.os.Build.BRAND);
	        }
		}
	}
	}
}
