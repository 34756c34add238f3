/*
 * Holds one native ad and a flag saying it has loaded. The flag can only be set to true and the ad
 * is stored separately, so callers set both.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAds {
    private boolean isUnifiedNativeAppAdLoaded;
    private UnifiedNativeAd nativeAppAd;


    public boolean isUnifiedNativeAppAdLoaded() {
        return isUnifiedNativeAppAdLoaded;
    }

    public void setUnifiedNativeAppAdLoaded() {
        isUnifiedNativeAppAdLoaded = true;
    }

    public UnifiedNativeAd getUnifiedNativeAppAd() {
        return nativeAppAd;
    }

    public void setUnifiedNativeAppAd(UnifiedNativeAd ad) {
        nativeAppAd = ad;
    }

}
