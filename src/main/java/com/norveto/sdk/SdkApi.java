/*
 * Static entry points for Unity. Each method queues a message whose `what` is a SdkFunsType
 * ordinal on MainActivity.myHandler, so the work runs on the main thread instead of the caller's.
 * Results come back later through UnitySendMessage, not through return values. Calling any of
 * these before MainActivity.onCreate dereferences a null myHandler and throws a
 * NullPointerException.
 */
package com.norveto.sdk;

import android.os.Message;

import com.norveto.sdk.SdkUtility.SdkFunsType;
import com.jaltabex.sgproject.mi.MainActivity;

public class SdkApi {

	static private String StrObjName = "Main Camera";
	
	public static void Init(int testFlag)
	{
		// The testFlag argument is not put into the message.
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.Init.ordinal());
	}
	
	public static void Login()
	{
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.Login.ordinal());
	}
	
	public static void Logout()
	{
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.Logout.ordinal());
	}
	
	public static void GameCenter()
	{
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.GameCenter.ordinal());
	}
	
	public static void DoQuitSdk(){
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.DoQuitSdk.ordinal());
	}
	
	/**
	 * The package name travels in msg.obj; the handler casts it back to String.
	 */
	public static void GetSign(String packageName){
		Message msg = new Message();
		msg.what = SdkFunsType.GetSign.ordinal();
		msg.obj = packageName;
		MainActivity.myHandler.sendMessage(msg);
	}
	
	public static void GetAndroidId(){
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.GetAndroidId.ordinal());
	}
	
	public static void GetPhoneBrand(){
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.GetPhoneBrand.ordinal());
	}
	
	public static void GetPhoneModel(){
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.GetPhoneModel.ordinal());
	}
	
	public static void GetAndroidIeme(){
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.GetAndroidIeme.ordinal());
	}
	
	public static void Pay(String jsonData)
	{
		// The JSON string rides in msg.obj with the Pay ordinal as `what`.
		Message msg = new Message();
		msg.what = SdkFunsType.Pay.ordinal();
		msg.obj = jsonData;        
        MainActivity.myHandler.sendMessage(msg);
	}
	
	public static void GameInfo(String jsonData)
	{
		Message msg = new Message();
		msg.what = SdkFunsType.GameInfo.ordinal();
        
        msg.obj = jsonData;
        
        MainActivity.myHandler.sendMessage(msg);
	}
	
	public static void ResetPay()
	{
		// Posts an empty message; the handler's ResetPayState branch takes no action.
		MainActivity.myHandler.sendEmptyMessage(SdkFunsType.ResetPayState.ordinal());
	}
}
