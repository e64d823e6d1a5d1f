/*
 * Stand-in for the phone build's host services (ads, rating, store, sign-in, billing), which are
 * not rebuilt here. Every call is printed as a line and recorded in calls; it offers no native ad,
 * never reports a purchase as paid, offers a continue, and appLoadFinish reports the rewarded
 * video as watched by calling the game's gameBack() on the render thread.
 */
package com.obvadex.marblelegend2;

import com.badlogic.gdx.Gdx;
import com.my.ui.core.tool.ActionResolver;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.bill.BillItem;

import java.util.ArrayList;
import java.util.List;

public class DesktopActionResolver implements ActionResolver {
	public final List<String> calls = new ArrayList<>();

	private void record(String call) {
		calls.add(call);
		// printed directly: the game sets its log level to errors
		System.out.println("[ActionResolver] " + call);
	}

	@Override public void startLevel(String levelName) { record("startLevel " + levelName); }
	@Override public void levelLock() { record("levelLock"); }
	@Override public void finishLevel(String levelName) { record("finishLevel " + levelName); }
	@Override public void showRate() { record("showRate"); }
	@Override public void showRate2() { record("showRate2"); }
	@Override public void googleSignIn() { record("googleSignIn"); }
	@Override public void facebookSignin() { record("facebookSignin"); }
	@Override public boolean isTrue() { record("isTrue"); return true; }
	@Override public boolean getNativeWithNgs() { record("getNativeWithNgs"); return false; }
	@Override public void nativeAdShow(float t, float r, float l, float d) { record("nativeAdShow"); }
	@Override public void failLevel(String levelName) { record("failLevel " + levelName); }
	@Override public void clearGame(String levelName) { record("clearGame " + levelName); }
	@Override public void showGooglePlay() { record("showGooglePlay"); }
	@Override public void showInvteFriends() { record("showInvteFriends"); }
	@Override public boolean isNativeAd() { record("isNativeAd"); return false; }
	@Override public boolean isNativeAdNg() { record("isNativeAdNg"); return false; }
	@Override public void showCpAd(int cpId) { record("showCpAd " + cpId); }
	@Override public void notSupport() { record("notSupport"); }
	@Override public boolean onBuyItem(BillItem billItem) { record("onBuyItem"); return false; }
	@Override public void hidePause() { record("hidePause"); }
	@Override public void showPause() { record("showPause"); }
	@Override public void noAd() { record("noAd"); }
	@Override public void hideAd() { record("hideAd"); }
	@Override public void showAd() { record("showAd"); }
	@Override public void showMore() { record("showMore"); }
	@Override public void nativeAdHide() { record("nativeAdHide"); }

	@Override
	public void appLoadFinish() {
		record("appLoadFinish");
		Gdx.app.postRunnable(() -> ((MarbleLegend2) Globals.app).gameBack());
	}
}
