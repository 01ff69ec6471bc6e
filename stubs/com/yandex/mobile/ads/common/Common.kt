// Stand-in for the common part of the Yandex Mobile Ads SDK, which is not served: only the
// members the app calls. It asks no server.
package com.yandex.mobile.ads.common

import android.content.Context

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        listener.onInitializationCompleted()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
