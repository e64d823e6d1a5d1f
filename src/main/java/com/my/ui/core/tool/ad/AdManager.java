/*
 * Decides when to show interstitial and native ads, using a counter and delegating display to
 * Globals.actionResolver. update counts up and requests showCpAd(0) once the counter reaches
 * AD_times; showCp requests showCpAd(1) and resets the counter. showNative consults the counter
 * and the resolver flags, and pauseOnTime makes the next showNative call show nothing.
 */
package com.my.ui.core.tool.ad;

import com.badlogic.gdx.Gdx;
import com.my.ui.core.tool.Globals;

/**
 * 处理广告显示
 */
public class AdManager {

    private static final int AD_times = 3;
    boolean testsize = false;
    boolean pause = false;
    private int times = 0;


    public void update() {
        times ++;
        // From the third call on, every update requests showCpAd(0) until showCp, clearTimes or
        // pauseOnTime sets the counter back to 0.
        if(times>=AD_times) {
            Globals.actionResolver.showCpAd(0);
        }
    }

    /**
     * 显示原生广告,返回是否已显示
     */
    public boolean showNative(float width, float height, float x, float y) {
        boolean result = false;
        // The pause set by pauseOnTime skips exactly one call, returning false, and is then
        // cleared.
        if (pause) {
            pause = false;
        } else {
            // Shows a native ad when isNativeAd is true and either getNativeWithNgs is true or
            // fewer than AD_times updates have been counted.
            if (Globals.actionResolver.getNativeWithNgs() && Globals.actionResolver.isNativeAd()) {
                result = true;
            } else if (times < AD_times && Globals.actionResolver.isNativeAd()) {
                result = true;
            }
            if (result) {
                showNad(width,height,x,y);
            }
        }
        return result;
    }


    public void showCp() {
        if(times>=AD_times) {
            Globals.actionResolver.showCpAd(1);
            times = 0;
        }
    }


    /**
     * 原生广告实现,宽高比处理成 width:height=1:0.678125
     */
    private void showNad(float width, float height, float x, float y) {
        // Arguments are in an 800x480 design space and are scaled by Gdx.graphics.getHeight() and getWidth()
        // respectively.
        float boxWidth = Gdx.graphics.getHeight() * width / 800f;
        float boxHeight = Gdx.graphics.getWidth() * height / 480f;
        float factor = 0.678125f;
        // 1.4746544 is about 1/0.678125. For a 400x400 box, fitWidth is 400 and fitHeight is
        // 271.25. For a 400x200 box, height limits the fit: fitWidth is about 294.9 and fitHeight
        // is 200.
        float fitHeight = boxHeight * 1.4746544f > boxWidth ? boxWidth * factor : boxHeight;
        float fitWidth;
        if (factor * boxWidth > boxHeight) {
            fitWidth = boxHeight * 1.4746544f;
            fitHeight = boxHeight;
        } else {
            fitWidth = boxWidth;
        }
        float offsetX;
        // When testsize is set, the unfitted box is kept with no offset. Otherwise the fitted box
        // is centred horizontally, for example (400-294.9)/2 ≈ 52.5, with no vertical centring.
        if(testsize ) {
            offsetX = 0;
        } else {
            offsetX = (boxWidth - fitWidth) / 2f;
            boxWidth = fitWidth;
            boxHeight = fitHeight;
        }
        x = offsetX + Gdx.graphics.getHeight() * x / 800f;
        y = Gdx.graphics.getWidth() * y / 480f;
        Globals.actionResolver.nativeAdShow(boxWidth,boxHeight,x,y);
    }

    public void clearTimes() {
        times = 0;
    }

    public void pauseOnTime() {
        times = 0;
        pause = true;
    }
}
