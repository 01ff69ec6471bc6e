/*
 * Runs one round of a 5x5 sliding-tile puzzle whose tiles are JPEG assets in a folder chosen by
 * the "pzID" extra. onCreate shuffles items5, which maps each of the 25 grid cells to a tile
 * number with 0 as the blank. It then loads the matching images, wires each cell to pazlAction and
 * starts a one-second timer. Each tap swaps the tapped tile with the blank in both items5 and the
 * views, then compares items5 with the solved order itemsOK. On a win, stopPazl freezes the timer
 * and further taps, the elapsed seconds pick a 1–3 star rating that writeStars saves, and a result
 * popup replaces the board; banner and interstitial ads come from the network chosen by adsRegion.
 */
package com.lorrivan.fish

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.yandex.mobile.ads.banner.AdSize as ya_BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView as ya_BannerAdView
import com.yandex.mobile.ads.common.AdRequest as ya_AdRequest
import com.yandex.mobile.ads.interstitial.InterstitialAd as ya_InterstitialAd
import kotlin.math.floor

class PuzzleActivity : AppCompatActivity() {
    val APP_PREFERENCES = "mysettings"
    val APP_PREFERENCES_SCORE = "SCORE"
    /**
     * Puzzle ID from the launching intent; it picks the asset folder img/<fldr> and, in
     * writeStars, the 1-based slot in the saved score string.
     */
    private var fldr = 0
    /**
     * Total elapsed seconds, never reset when the minute rolls over; the star rating reads it.
     */
    private var timerCounter = 0
    /**
     * Set once the puzzle is solved; after that onTick stops counting and pazlAction ignores taps.
     */
    private var stopPazl = false
    /**
     * Side length in pixels that each tile image is resized to; onCreate sets it before any image
     * loads.
     */
    private var pzWidth = 0
    private var timer: CountDownTimer? = null
    /**
     * Index is the grid cell minus 1 (cells pimg1..pimg25) and the value is the tile number shown
     * there, with 0 as the blank; it is a permutation of 0..24, and each pazlAction swap keeps it
     * one.
     */
    private var items5 = (0..24).toMutableList()
    /**
     * Solved order; it starts as 1..24, and onCreate appends the blank to give [1, 2, ..., 24, 0].
     */
    private var itemsOK = (1..24).toMutableList()

    private var mInterstitialAd: InterstitialAd? = null
    private var yInterstitialAd: ya_InterstitialAd? = null
    private var ya2AdRequest: ya_AdRequest? = null
    private var yAdView: ya_BannerAdView? = null
    private var yAdRequest: ya_AdRequest? = null
    lateinit var pref: SharedPreferences
    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzle)
        // Puts 0 at index 24, the last cell, so the solved layout has the blank in the
        // bottom-right corner.
        itemsOK.add(24, 0)

        // A missing extra yields 0.
        val pzID = intent.getIntExtra("pzID", 0)
        fldr = pzID

        if (adsRegion == 1) { //Google ads
            MobileAds.initialize(this) {}
            mAdView = findViewById(R.id.adView)
            mAdView.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            // The interstitial is requested only while adsCounter is 0; myInterstitial checks the
            // same value before showing it.
            if (adsCounter == 0) {
            var adRequest2 = AdRequest.Builder().build()
            InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest2, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
            }

        }
        if (adsRegion == 2){ //YaAds
            yAdView = findViewById(R.id.banner_view)
            yAdView!!.visibility = View.VISIBLE

            com.yandex.mobile.ads.common.MobileAds.initialize(this) {}

            yAdView!!.setAdUnitId(YA_banner_50)
            yAdView!!.setAdSize(ya_BannerAdSize.BANNER_320x50)
            yAdRequest = ya_AdRequest.Builder().build()
            yAdView!!.loadAd(yAdRequest!!)

            if (adsCounter == 0){
                yInterstitialAd = ya_InterstitialAd(this)
                yInterstitialAd!!.setAdUnitId(YA_banner_interstitial)
                ya2AdRequest = ya_AdRequest.Builder().build()
                yInterstitialAd!!.loadAd(ya2AdRequest!!)
            }
        }

        // Timer
        var timerSec = 0
        var timerMin = 0

        // 20,000,000 ms with 1,000 ms ticks allows about 20,000 ticks, over five hours; onFinish
        // does nothing, so the clock simply stops there.
        timer = object : CountDownTimer(20000000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!stopPazl){
                    timerCounter++
                    timerSec++
                    if (timerSec == 60) {
                        // After second 59 the next tick shows the next minute with :00 rather than
                        // :60.
                        timerSec = 0
                        timerMin++
                    }
                    showMyTime(timerSec, timerMin)
                }
            }
            override fun onFinish() {}
        }.start()

        //Pazl size
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // The screen width is split into five columns less 2 px each; a 1080 px wide screen gives
        // floor(216.0) - 2 = 214 px tiles.
        pzWidth = floor(width / 5.0).toInt() - 2

        // The starting layout is a random permutation, so the blank may land in any cell.
        items5.shuffle()

        // num walks cells 1..25 in order, so cell num shows the image for items5[num - 1]; each
        // view is looked up by the name pimg<num>.
        var num = 1
        for (itemIndex in items5){
            Glide.with(this)
                .load("file:///android_asset/img/${pzID}/pazl_${itemIndex}.jpg")
                .override(pzWidth, pzWidth)
                .into(findViewById(resources.getIdentifier("pimg$num", "id", this.packageName)))
            num++
        }

        /////////////////////////////// Btn action

        findViewById<ImageButton>(R.id.btShare).setOnClickListener {
            // The shared text is the app title line followed by a store link built from this
            // package name.
            val linkToApp = getString(R.string.app_h1) + "\n" +
                    "https://play.google.com/store/apps/details?id=" + packageName
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, linkToApp)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(sendIntent, null))
        }

        val pimg1 = findViewById<ImageView>(R.id.pimg1)
        val pimg2 = findViewById<ImageView>(R.id.pimg2)
        val pimg3 = findViewById<ImageView>(R.id.pimg3)
        val pimg4 = findViewById<ImageView>(R.id.pimg4)
        val pimg5 = findViewById<ImageView>(R.id.pimg5)
        val pimg6 = findViewById<ImageView>(R.id.pimg6)
        val pimg7 = findViewById<ImageView>(R.id.pimg7)
        val pimg8 = findViewById<ImageView>(R.id.pimg8)
        val pimg9 = findViewById<ImageView>(R.id.pimg9)
        val pimg10 = findViewById<ImageView>(R.id.pimg10)
        val pimg11 = findViewById<ImageView>(R.id.pimg11)
        val pimg12 = findViewById<ImageView>(R.id.pimg12)
        val pimg13 = findViewById<ImageView>(R.id.pimg13)
        val pimg14 = findViewById<ImageView>(R.id.pimg14)
        val pimg15 = findViewById<ImageView>(R.id.pimg15)
        val pimg16 = findViewById<ImageView>(R.id.pimg16)
        val pimg17 = findViewById<ImageView>(R.id.pimg17)
        val pimg18 = findViewById<ImageView>(R.id.pimg18)
        val pimg19 = findViewById<ImageView>(R.id.pimg19)
        val pimg20 = findViewById<ImageView>(R.id.pimg20)
        val pimg21 = findViewById<ImageView>(R.id.pimg21)
        val pimg22 = findViewById<ImageView>(R.id.pimg22)
        val pimg23 = findViewById<ImageView>(R.id.pimg23)
        val pimg24 = findViewById<ImageView>(R.id.pimg24)
        val pimg25 = findViewById<ImageView>(R.id.pimg25)

        // Each cell passes its own 1-based number, which is its items5 index plus one.
        pimg1.setOnClickListener { pazlAction(1) }
        pimg2.setOnClickListener { pazlAction(2) }
        pimg3.setOnClickListener { pazlAction(3) }
        pimg4.setOnClickListener { pazlAction(4) }
        pimg5.setOnClickListener { pazlAction(5) }
        pimg6.setOnClickListener { pazlAction(6) }
        pimg7.setOnClickListener { pazlAction(7) }
        pimg8.setOnClickListener { pazlAction(8) }
        pimg9.setOnClickListener { pazlAction(9) }
        pimg10.setOnClickListener { pazlAction(10) }
        pimg11.setOnClickListener { pazlAction(11) }
        pimg12.setOnClickListener { pazlAction(12) }
        pimg13.setOnClickListener { pazlAction(13) }
        pimg14.setOnClickListener { pazlAction(14) }
        pimg15.setOnClickListener { pazlAction(15) }
        pimg16.setOnClickListener { pazlAction(16) }
        pimg17.setOnClickListener { pazlAction(17) }
        pimg18.setOnClickListener { pazlAction(18) }
        pimg19.setOnClickListener { pazlAction(19) }
        pimg20.setOnClickListener { pazlAction(20) }
        pimg21.setOnClickListener { pazlAction(21) }
        pimg22.setOnClickListener { pazlAction(22) }
        pimg23.setOnClickListener { pazlAction(23) }
        pimg24.setOnClickListener { pazlAction(24) }
        pimg25.setOnClickListener { pazlAction(25) }


        val btnGotoList = findViewById<ImageButton>(R.id.goList)
        val goBkImg = findViewById<ImageView>(R.id.goBk)
        val btStar = findViewById<ImageView>(R.id.btStar)
        val btStar2 = findViewById<ImageView>(R.id.btStar2)
        val btHelp = findViewById<ImageView>(R.id.btHelp)
        val btRefresh = findViewById<ImageView>(R.id.btRefresh)
        val btRefresh2 = findViewById<ImageView>(R.id.btRefresh2)

        // super.onBackPressed() is called directly, so the onBackPressed override below, which
        // would call myInterstitial again, is skipped.
        btnGotoList.setOnClickListener {
            myInterstitial()
            super.onBackPressed()
        }
        goBkImg.setOnClickListener {
            myInterstitial()
            super.onBackPressed()
        }

        btStar.setOnClickListener{
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")))
        }
        btStar2.setOnClickListener{
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")))
        }

        btHelp.setOnClickListener{
            val intent = Intent(this, HelpActivity::class.java)
            intent.putExtra("pzID", pzID)
            startActivity(intent)
        }

        // Restarts the activity with the same intent, so the same pzID comes back with a fresh
        // shuffle and a new timer.
        btRefresh.setOnClickListener{
            finish()
            startActivity(intent)
        }

        btRefresh2.setOnClickListener{
            finish()
            startActivity(intent)
        }

    }

    /**
     * Formats as mm:ss, padding minutes only when under 10; m = 3, s = 7 gives "03:07", and m =
     * 12, s = 45 gives "12:45".
     */
    fun showMyTime(s: Int, m: Int){
        var mResS : String = m.toString()
        if (m < 10){ mResS = "0" + mResS }
        if (s < 10){ mResS += ":0$s" } else{ mResS += ":$s" }
        findViewById<TextView>(R.id.view_timer).text = mResS
    }

    fun pazlAction(pID: Int){
        if(!stopPazl){
            var imgID = 0
            var zeroID = 0
            var endID = 0

            // After the loop, imgID is the tile at cell pID, endID is its 0-based index and zeroID
            // is the 1-based cell holding 0; for example, items5 = [5, 0, ...] with pID = 1 gives
            // imgID 5, endID 0, zeroID 2.
            var num = 0
            for (itemIndex in items5){
                num++
                if (pID == num){
                    imgID = itemIndex
                    endID = num - 1
                }
                if (itemIndex == 0) zeroID = num
            }
            // The tapped cell now shows the blank image, and the blank's old cell shows the tapped
            // tile.
            Glide.with(this)
                .load("file:///android_asset/img/${fldr}/pazl_0.jpg")
                .override(pzWidth, pzWidth)
                .into(findViewById(resources.getIdentifier("pimg$pID", "id", this.packageName)))
            Glide.with(this)
                .load("file:///android_asset/img/${fldr}/pazl_${imgID}.jpg")
                .override(pzWidth, pzWidth)
                .into(findViewById(resources.getIdentifier("pimg$zeroID", "id", this.packageName)))

            // zeroID is 1-based and endID is already 0-based, so the example above becomes [0, 5,
            // ...]; tapping the blank itself gives imgID 0 and both writes hit the same entry,
            // leaving the list unchanged.
            items5[zeroID - 1] = imgID
            items5[endID] = 0

            //check for win
            val pimg25big = findViewById<ImageView>(R.id.pimg25)
            // The blank-in-last-cell test is a quick check made before the full element-by-element
            // list comparison.
            if (items5[24] == 0 && items5 == itemsOK){
                // On a win the blank cell gets pazl_25.jpg, completing the picture.
                Glide.with(this)
                    .load("file:///android_asset/img/${fldr}/pazl_25.jpg")
                    .override(pzWidth, pzWidth)
                    .into(pimg25big)
                stopPazl = true
                val imageStars = findViewById<ImageView>(R.id.imageStars)
                // Thresholds are in seconds: 181 or more earns 1 star, under 181 earns 2 and under
                // 121 earns 3. Under 121 both later blocks run, so writeStars(2) is followed by
                // writeStars(3) and 3 stays saved; 100 s gives 3 stars and 150 s gives 2.
                if (timerCounter >= 181) {
                    imageStars.setImageResource(R.drawable.desing_rez1)
                    writeStars(1)
                }
                if (timerCounter < 181) {
                    imageStars.setImageResource(R.drawable.desing_rez2)
                    writeStars(2)
                }
                if (timerCounter < 121) {
                    imageStars.setImageResource(R.drawable.desing_rez3)
                    writeStars(3)
                }

                val textRezTime = findViewById<TextView>(R.id.textRezTime)
                val mTime = findViewById<TextView>(R.id.view_timer)
                val popUp = findViewById<View>(R.id.popUp)
                val currentActivity = findViewById<View>(R.id.constraintLayout2)
                val currentActivityControls = findViewById<View>(R.id.controls)

                // The final mm:ss text is copied into the popup, then the board and its controls
                // are hidden.
                textRezTime.text = mTime.text.toString()
                popUp.visibility = View.VISIBLE
                currentActivity.visibility = View.GONE
                currentActivityControls.visibility = View.GONE
            }
        }
    }

    /**
     * Writes only when the score key already exists and its value splits into more than one field;
     * otherwise nothing is saved.
     */
    fun writeStars(nm: Int){
        pref = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
        if(pref.contains(APP_PREFERENCES_SCORE)) {
            var mySt = pref.getString(APP_PREFERENCES_SCORE, "").toString().split("|").toTypedArray()
            if (mySt.size > 1){
                // Replaces slot fldr - 1 and keeps every other slot; stored "1|0|2" with fldr 2
                // and nm 3 becomes "1|3|2".
                mySt[fldr-1] = nm.toString()
                val editor = pref.edit()
                editor.putString(APP_PREFERENCES_SCORE, mySt.joinToString("|"))
                editor.apply()
            }
        }
    }

    //Ad Interstitial
    fun myInterstitial(){
        // adsCounter becomes 1 only when an ad is actually shown, so a call made before the ad has
        // loaded leaves later calls free to try again.
        if (adsCounter == 0){
            if (adsRegion == 1 && mInterstitialAd != null) {
                mInterstitialAd?.show(this)
                adsCounter = 1
            }
            if (adsRegion == 2){
                if (yInterstitialAd != null && yInterstitialAd!!.isLoaded) {
                    yInterstitialAd?.show()
                    adsCounter = 1
                }
            }

        }
    }

    /**
     * The system back action also offers the interstitial before leaving.
     */
    override fun onBackPressed() {
        myInterstitial()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancels the timer so onTick stops updating the views of this finished activity.
        timer?.cancel()
        super.onDestroy()
    }

}
