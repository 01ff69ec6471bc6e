// Stand-in for the banner part of the Yandex Mobile Ads SDK: the view the layouts inflate, which
// stays empty, and the two banner sizes the app asks for.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest

class AdSize private constructor() {
    companion object {
        @JvmField val BANNER_320x50 = AdSize()
        @JvmField val BANNER_300x250 = AdSize()
    }
}

class BannerAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Ignores the id, which the Yandex view keeps for its requests.
     */
    fun setAdUnitId(adUnitId: String) {}
    fun setAdSize(adSize: AdSize) {}
    fun loadAd(request: AdRequest) {}
}
