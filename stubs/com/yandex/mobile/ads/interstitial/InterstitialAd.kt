// Stand-in for the Yandex Mobile Ads interstitial: loadAd marks it loaded, show shows nothing.
package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.AdRequest

class InterstitialAd(context: Context) {
    var isLoaded = false
        private set

    fun setAdUnitId(adUnitId: String) {}

    fun loadAd(request: AdRequest) {
        // Yandex loads from its server; this marks loaded instantly.
        isLoaded = true
    }

    fun show() {}
}
