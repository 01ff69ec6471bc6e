/*
 * Shows the promo server's apps page in a WebView, with this package name, the shared adsRegion
 * and the device language as query parameters; the goBk button leaves through the usual back
 * handling.
 */
package com.lorrivan.fish

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

// Все игры: the maker's apps page from the promo server, with the query MainActivity sends
class AppsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apps)

        val myWebView: WebView = findViewById(R.id.webView)
        // A plain WebViewClient makes link taps load inside this WebView instead of opening a
        // browser app.
        myWebView.setWebViewClient(object : WebViewClient() {})
        myWebView.loadUrl(promoUrl + "?app=" + packageName + "&rg=" + adsRegion + "&language=" + Locale.getDefault().getLanguage())

        val goBack: ImageButton = findViewById(R.id.goBk)
        goBack.setOnClickListener { onBackPressed() }
    }
}
