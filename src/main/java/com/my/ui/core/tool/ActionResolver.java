/*
 * Declares the calls the UI core makes into the hosting platform: level start, finish, fail and
 * lock events, rating and sign-in prompts, ads, pause, purchases and store pages.
 * Globals.actionResolver holds the instance.
 */
package com.my.ui.core.tool;

import com.my.ui.core.tool.bill.BillItem;

public interface ActionResolver {
	/**
	 * Interface fields are implicitly public static final, so these two values are constants.
	 */
	public static  int PASS_OVER_CP = 1;
	public static  int PAUSE_CP = 0;
	abstract void startLevel(String levelName); 
	abstract void levelLock();
	abstract void finishLevel(String levelName);
	abstract void showRate();
	abstract void showRate2();
	abstract void googleSignIn();
	abstract void facebookSignin();
	abstract boolean isTrue();
	boolean getNativeWithNgs();
	void nativeAdShow(float t,float r,float l,float d);
	abstract void failLevel(String levelName);
	abstract void clearGame(String levelName);
	abstract void showGooglePlay();
	abstract void showInvteFriends();
	abstract boolean isNativeAd();
	abstract boolean isNativeAdNg(); 
	public abstract void showCpAd(int cpId);
	abstract void notSupport();
	boolean onBuyItem(BillItem billItem);
	void hidePause();
	void showPause();
	void noAd();
	void hideAd();
	void showAd();
	void showMore();
	void nativeAdHide();
	void appLoadFinish();
}
