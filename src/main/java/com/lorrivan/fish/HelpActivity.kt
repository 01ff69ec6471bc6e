/*
 * Shows one puzzle image at near full screen width, chosen by the "pzID" extra, under a banner
 * whose ad network follows the shared adsRegion value. The back button just returns to the
 * previous screen. The Yandex banner uses YA_banner_50, which MainActivity fills in from the promo
 * response, so it only has a unit id after that response has been parsed.
 */
package com.lorrivan.fish

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

class HelpActivity : AppCompatActivity() {
    lateinit var mAdView: AdView
    private var yAdView: BannerAdView? = null
    private var yAdRequest: AdRequest? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        // Region 1: AdMob banner
        if (adsRegion == 1) {
            MobileAds.initialize(this) {
            }
            mAdView = findViewById(R.id.adView)
            mAdView.setVisibility(View.VISIBLE)
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
        // Region 2: Yandex banner
       if (adsRegion == 2) {
            yAdView = findViewById(R.id.banner_view)
            yAdView!!.setVisibility(View.VISIBLE)
            com.yandex.mobile.ads.common.MobileAds.initialize(this) {
            }
            yAdView!!.setAdUnitId(YA_banner_50)
            yAdView!!.setAdSize(AdSize.BANNER_320x50)
            yAdRequest = com.yandex.mobile.ads.common.AdRequest.Builder().build()
            yAdView!!.loadAd(yAdRequest!!)
      }

        // A missing extra falls back to 0, which points Glide at the asset path img/0/img.jpg.
        val pzID = intent.getIntExtra("pzID", 0)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val sW = displayMetrics.widthPixels
        // Square target side is the screen width minus 20 px. For example, a width of 1080 gives
        // 1060, so Glide decodes the image at 1060×1060.
        val sH = sW-20
        val imgView: ImageView = findViewById(R.id.imageHelp)
        Glide.with(this).load("file:///android_asset/img/$pzID/img.jpg")
            .override(sH, sH)
            .into(imgView)

        val goBack: ImageButton = findViewById(R.id.goBk)
        goBack.setOnClickListener { onBackPressed() }

    }}
