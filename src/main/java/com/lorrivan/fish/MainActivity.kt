/*
 * Builds the puzzle menu: each of the first pzStop tiles gets its asset image and a score badge
 * from a pipe-separated string kept in preferences, and tapping a tile opens PuzzleActivity.
 * onCreate also wires the store, share and exit buttons, starts an AdMob banner and runs
 * GetPromoTask. The task fetches a promo page on a worker thread and hands it to onPostExecute on
 * the main thread. That handler shows the page in a WebView and reads markers and {ya}-separated
 * fields that can move the shared ad settings to Yandex for later screens. onResume reruns
 * createPage so scores saved meanwhile appear.
 */
package com.lorrivan.fish

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

// 1 = AdMob, 2 = Yandex
var adsRegion = 1
/**
 * Region from the ads_region string resource; it becomes the active adsRegion only when the promo
 * response carries Yandex parameters.
 */
var adsRegionTemp = 1

var adsCounter = 0
/**
 * Set once the menu has started an AdMob banner, so the no-parameters branch of onPostExecute does
 * not initialize and load AdMob a second time.
 */
var adMobStat = false
/**
 * Yandex mode from the second {ya} field: 0 and 2 keep AdMob for the small banner, and 2 also
 * shows the big Yandex banner.
 */
var YA_tp = 0
/**
 * Yandex unit ids parsed from the promo response; they stay empty until it arrives, and
 * HelpActivity uses YA_banner_50 for its banner.
 */
var YA_banner_50 = ""
var YA_banner_big = ""
var YA_banner_interstitial = ""
/**
 * Becomes 1 when the promo response contains APP_VIDEO; nothing here sets it back to 0.
 */
var SHOW_VIDEO = 0
// Promo server address; a run or a test may point it at this machine
var promoUrl = "https://promo.example/promo_apps_puzzles.php"

class MainActivity : AppCompatActivity() {
    // AdMob
    lateinit var mAdView: AdView
    // Yandex ads
    private var yAdView: BannerAdView? = null
    /**
     * Second Yandex view for the 300×250 banner_big slot, filled only from onPostExecute.
     */
    private var yAdView2: BannerAdView? = null
    private var yAdRequest: com.yandex.mobile.ads.common.AdRequest? = null
    private var ya2AdRequest: com.yandex.mobile.ads.common.AdRequest? = null

    /**
     * Preferences file that holds the score string under the SCORE key.
     */
    val APP_PREFERENCES = "mysettings"
    lateinit var pref: SharedPreferences
    val APP_PREFERENCES_SCORE = "SCORE"
    /**
     * Number of puzzles shown, from the pzCount string resource; createPage loops over 1..pzStop.
     */
    var pzStop : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Сброс параметров рекламы
        adsCounter = 0
        adsRegion = 1
        // toInt throws NumberFormatException if the resource text is not a plain integer; the same
        // holds for pzCount below.
        adsRegionTemp = getString(R.string.ads_region).toInt()
        // Количество пазлов
        pzStop = getString(R.string.pzCount).toInt()
        // Preferences must be opened before createPage, which reads the score string and may seed
        // it.
        pref = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
        // ставим все пазлы
        createPage()
        // google ads
        if (adsRegion == 1) {
            // Empty callback: the banner request is sent right away without waiting for
            // initialization to finish.
            MobileAds.initialize(this) {}
            mAdView = findViewById(R.id.adView)
            mAdView.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            adMobStat = true
        }
        // yandex ads
        if (adsRegion == 2) {
            com.yandex.mobile.ads.common.MobileAds.initialize(this@MainActivity) {}
        }

        // Looks up all 76 tile views by id, so the layout must contain lsn1 through lsn76 even
        // when pzStop is smaller. Each listener below passes its own number to goNextActivity.
        val lsn1: ImageView = findViewById(R.id.lsn1)
        val lsn2: ImageView = findViewById(R.id.lsn2)
        val lsn3: ImageView = findViewById(R.id.lsn3)
        val lsn4: ImageView = findViewById(R.id.lsn4)
        val lsn5: ImageView = findViewById(R.id.lsn5)
        val lsn6: ImageView = findViewById(R.id.lsn6)
        val lsn7: ImageView = findViewById(R.id.lsn7)
        val lsn8: ImageView = findViewById(R.id.lsn8)
        val lsn9: ImageView = findViewById(R.id.lsn9)
        val lsn10: ImageView = findViewById(R.id.lsn10)
        val lsn11: ImageView = findViewById(R.id.lsn11)
        val lsn12: ImageView = findViewById(R.id.lsn12)
        val lsn13: ImageView = findViewById(R.id.lsn13)
        val lsn14: ImageView = findViewById(R.id.lsn14)
        val lsn15: ImageView = findViewById(R.id.lsn15)
        val lsn16: ImageView = findViewById(R.id.lsn16)
        val lsn17: ImageView = findViewById(R.id.lsn17)
        val lsn18: ImageView = findViewById(R.id.lsn18)
        val lsn19: ImageView = findViewById(R.id.lsn19)
        val lsn20: ImageView = findViewById(R.id.lsn20)
        val lsn21: ImageView = findViewById(R.id.lsn21)
        val lsn22: ImageView = findViewById(R.id.lsn22)
        val lsn23: ImageView = findViewById(R.id.lsn23)
        val lsn24: ImageView = findViewById(R.id.lsn24)
        val lsn25: ImageView = findViewById(R.id.lsn25)
        val lsn26: ImageView = findViewById(R.id.lsn26)
        val lsn27: ImageView = findViewById(R.id.lsn27)
        val lsn28: ImageView = findViewById(R.id.lsn28)
        val lsn29: ImageView = findViewById(R.id.lsn29)
        val lsn30: ImageView = findViewById(R.id.lsn30)
        val lsn31: ImageView = findViewById(R.id.lsn31)
        val lsn32: ImageView = findViewById(R.id.lsn32)
        val lsn33: ImageView = findViewById(R.id.lsn33)
        val lsn34: ImageView = findViewById(R.id.lsn34)
        val lsn35: ImageView = findViewById(R.id.lsn35)
        val lsn36: ImageView = findViewById(R.id.lsn36)
        val lsn37: ImageView = findViewById(R.id.lsn37)
        val lsn38: ImageView = findViewById(R.id.lsn38)
        val lsn39: ImageView = findViewById(R.id.lsn39)
        val lsn40: ImageView = findViewById(R.id.lsn40)
        val lsn41: ImageView = findViewById(R.id.lsn41)
        val lsn42: ImageView = findViewById(R.id.lsn42)
        val lsn43: ImageView = findViewById(R.id.lsn43)
        val lsn44: ImageView = findViewById(R.id.lsn44)
        val lsn45: ImageView = findViewById(R.id.lsn45)
        val lsn46: ImageView = findViewById(R.id.lsn46)
        val lsn47: ImageView = findViewById(R.id.lsn47)
        val lsn48: ImageView = findViewById(R.id.lsn48)
        val lsn49: ImageView = findViewById(R.id.lsn49)
        val lsn50: ImageView = findViewById(R.id.lsn50)
        val lsn51: ImageView = findViewById(R.id.lsn51)
        val lsn52: ImageView = findViewById(R.id.lsn52)
        val lsn53: ImageView = findViewById(R.id.lsn53)
        val lsn54: ImageView = findViewById(R.id.lsn54)
        val lsn55: ImageView = findViewById(R.id.lsn55)
        val lsn56: ImageView = findViewById(R.id.lsn56)
        val lsn57: ImageView = findViewById(R.id.lsn57)
        val lsn58: ImageView = findViewById(R.id.lsn58)
        val lsn59: ImageView = findViewById(R.id.lsn59)
        val lsn60: ImageView = findViewById(R.id.lsn60)
        val lsn61: ImageView = findViewById(R.id.lsn61)
        val lsn62: ImageView = findViewById(R.id.lsn62)
        val lsn63: ImageView = findViewById(R.id.lsn63)
        val lsn64: ImageView = findViewById(R.id.lsn64)
        val lsn65: ImageView = findViewById(R.id.lsn65)
        val lsn66: ImageView = findViewById(R.id.lsn66)
        val lsn67: ImageView = findViewById(R.id.lsn67)
        val lsn68: ImageView = findViewById(R.id.lsn68)
        val lsn69: ImageView = findViewById(R.id.lsn69)
        val lsn70: ImageView = findViewById(R.id.lsn70)
        val lsn71: ImageView = findViewById(R.id.lsn71)
        val lsn72: ImageView = findViewById(R.id.lsn72)
        val lsn73: ImageView = findViewById(R.id.lsn73)
        val lsn74: ImageView = findViewById(R.id.lsn74)
        val lsn75: ImageView = findViewById(R.id.lsn75)
        val lsn76: ImageView = findViewById(R.id.lsn76)

        lsn1.setOnClickListener {
            goNextActivity(1)
        }
        lsn2.setOnClickListener {
            goNextActivity(2)
        }
        lsn3.setOnClickListener {
            goNextActivity(3)
        }
        lsn4.setOnClickListener {
            goNextActivity(4)
        }
        lsn5.setOnClickListener {
            goNextActivity(5)
        }
        lsn6.setOnClickListener {
            goNextActivity(6)
        }
        lsn7.setOnClickListener {
            goNextActivity(7)
        }
        lsn8.setOnClickListener {
            goNextActivity(8)
        }
        lsn9.setOnClickListener {
            goNextActivity(9)
        }
        lsn10.setOnClickListener {
            goNextActivity(10)
        }
        lsn11.setOnClickListener {
            goNextActivity(11)
        }
        lsn12.setOnClickListener {
            goNextActivity(12)
        }
        lsn13.setOnClickListener {
            goNextActivity(13)
        }
        lsn14.setOnClickListener {
            goNextActivity(14)
        }
        lsn15.setOnClickListener {
            goNextActivity(15)
        }
        lsn16.setOnClickListener {
            goNextActivity(16)
        }
        lsn17.setOnClickListener {
            goNextActivity(17)
        }
        lsn18.setOnClickListener {
            goNextActivity(18)
        }
        lsn19.setOnClickListener {
            goNextActivity(19)
        }
        lsn20.setOnClickListener {
            goNextActivity(20)
        }
        lsn21.setOnClickListener {
            goNextActivity(21)
        }
        lsn22.setOnClickListener {
            goNextActivity(22)
        }
        lsn23.setOnClickListener {
            goNextActivity(23)
        }
        lsn24.setOnClickListener {
            goNextActivity(24)
        }
        lsn25.setOnClickListener {
            goNextActivity(25)
        }
        lsn26.setOnClickListener {
            goNextActivity(26)
        }
        lsn27.setOnClickListener {
            goNextActivity(27)
        }
        lsn28.setOnClickListener {
            goNextActivity(28)
        }
        lsn29.setOnClickListener {
            goNextActivity(29)
        }
        lsn30.setOnClickListener {
            goNextActivity(30)
        }
        lsn31.setOnClickListener {
            goNextActivity(31)
        }
        lsn32.setOnClickListener {
            goNextActivity(32)
        }
        lsn33.setOnClickListener {
            goNextActivity(33)
        }
        lsn34.setOnClickListener {
            goNextActivity(34)
        }
        lsn35.setOnClickListener {
            goNextActivity(35)
        }
        lsn36.setOnClickListener {
            goNextActivity(36)
        }
        lsn37.setOnClickListener {
            goNextActivity(37)
        }
        lsn38.setOnClickListener {
            goNextActivity(38)
        }
        lsn39.setOnClickListener {
            goNextActivity(39)
        }
        lsn40.setOnClickListener {
            goNextActivity(40)
        }
        lsn41.setOnClickListener {
            goNextActivity(41)
        }
        lsn42.setOnClickListener {
            goNextActivity(42)
        }
        lsn43.setOnClickListener {
            goNextActivity(43)
        }
        lsn44.setOnClickListener {
            goNextActivity(44)
        }
        lsn45.setOnClickListener {
            goNextActivity(45)
        }
        lsn46.setOnClickListener {
            goNextActivity(46)
        }
        lsn47.setOnClickListener {
            goNextActivity(47)
        }
        lsn48.setOnClickListener {
            goNextActivity(48)
        }
        lsn49.setOnClickListener {
            goNextActivity(49)
        }
        lsn50.setOnClickListener {
            goNextActivity(50)
        }
        lsn51.setOnClickListener {
            goNextActivity(51)
        }
        lsn52.setOnClickListener {
            goNextActivity(52)
        }
        lsn53.setOnClickListener {
            goNextActivity(53)
        }
        lsn54.setOnClickListener {
            goNextActivity(54)
        }
        lsn55.setOnClickListener {
            goNextActivity(55)
        }
        lsn56.setOnClickListener {
            goNextActivity(56)
        }
        lsn57.setOnClickListener {
            goNextActivity(57)
        }
        lsn58.setOnClickListener {
            goNextActivity(58)
        }
        lsn59.setOnClickListener {
            goNextActivity(59)
        }
        lsn60.setOnClickListener {
            goNextActivity(60)
        }
        lsn61.setOnClickListener {
            goNextActivity(61)
        }
        lsn62.setOnClickListener {
            goNextActivity(62)
        }
        lsn63.setOnClickListener {
            goNextActivity(63)
        }
        lsn64.setOnClickListener {
            goNextActivity(64)
        }
        lsn65.setOnClickListener {
            goNextActivity(65)
        }
        lsn66.setOnClickListener {
            goNextActivity(66)
        }
        lsn67.setOnClickListener {
            goNextActivity(67)
        }
        lsn68.setOnClickListener {
            goNextActivity(68)
        }
        lsn69.setOnClickListener {
            goNextActivity(69)
        }
        lsn70.setOnClickListener {
            goNextActivity(70)
        }
        lsn71.setOnClickListener {
            goNextActivity(71)
        }
        lsn72.setOnClickListener {
            goNextActivity(72)
        }
        lsn73.setOnClickListener {
            goNextActivity(73)
        }
        lsn74.setOnClickListener {
            goNextActivity(74)
        }
        lsn75.setOnClickListener {
            goNextActivity(75)
        }
        lsn76.setOnClickListener {
            goNextActivity(76)
        }

        // Все игры
        val btAppsBottom: ImageButton = findViewById(R.id.btAppsBottom)
        val btBtmStar: ImageButton = findViewById(R.id.btBtmStar)
        val btStar: ImageButton = findViewById(R.id.btStar)
        val btApps: ImageButton = findViewById(R.id.btApps)
        val btExit: ImageButton = findViewById(R.id.btExit)
        val btShare: ImageButton = findViewById(R.id.btShare)
        btApps.setOnClickListener {
            val intent =  Intent(this, AppsActivity::class.java)
            startActivity(intent)
        }
        btAppsBottom.setOnClickListener {
            val intent =  Intent(this, AppsActivity::class.java)
            startActivity(intent)
        }
        // Поставить оценку
        btStar.setOnClickListener {
            // Opens this package's store page through whatever app handles ACTION_VIEW for that
            // address.
            val marketLink = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
            startActivity(Intent(Intent.ACTION_VIEW, marketLink))
        }
        btBtmStar.setOnClickListener {
            val marketLink = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
            startActivity(Intent(Intent.ACTION_VIEW, marketLink))
        }
        btExit.setOnClickListener {
            // Finishes this activity and every activity below it in the task that shares its
            // affinity.
            finishAffinity() // выход
        }
        btShare.setOnClickListener {
            // Делимся приложением
            var shareText = this.getString(R.string.app_h1) + "\n"
            val appLink = "https://play.google.com/store/apps/details?id=" + packageName
            shareText += appLink
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            sendIntent.type = "text/plain"
            // A null title gives the system's default chooser heading.
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }

        val myWebView: WebView = findViewById(R.id.webView)
        myWebView.setVerticalScrollBarEnabled(false)
        myWebView.setHorizontalScrollBarEnabled(false)
        val webSettings: WebSettings = myWebView.getSettings()
        webSettings.setSupportZoom(false)
        myWebView.setBackgroundColor(Color.TRANSPARENT)
        // An empty client keeps link navigation inside this WebView instead of handing it to an
        // external browser.
        myWebView.setWebViewClient(object : WebViewClient() {})
        // получаем страницу с данными
        val pageUrl: String = promoUrl + "?app=" + packageName + "&rg=" + adsRegion + "&language=" + Locale.getDefault().getLanguage()
        // The query carries the package name, the current adsRegion and the device language code,
        // e.g. ?app=com.lorrivan.fish&rg=1&language=ru. The task runs once per onCreate, and its
        // result arrives in onPostExecute on the main thread.
        GetPromoTask(myWebView, pageUrl).execute();

    }

    /**
     * Redraws each tile from 1 to pzStop: its image, container visibility and score badge. The
     * default string is "0" plus 98 "|0" pieces (i = 2..99), which gives 99 zero fields. It is
     * stored only when the key is absent; otherwise the saved string wins. Tile i reads field i-1,
     * so puzzle 1 uses scrN[0], and a value "0" selects drawable desing_score0. pzStop must not
     * exceed the number of fields. The ids lsnN, constrN and scrN must exist for each N, since
     * getIdentifier returns 0 for an unknown name.
     */
    fun createPage() {
        // Оценки
        var score: String = "0"
        for (i in 2 until 100) {
            score += "|0"
        }
        // получем оценки игры
        if (pref.contains(APP_PREFERENCES_SCORE)) {
            score = pref.getString(APP_PREFERENCES_SCORE, score).toString()
        } else {
            pref.edit().putString(APP_PREFERENCES_SCORE, score).apply()
        }
        val scrN: List<String> = score.split("|")
        // цикл перечисления пазлов
        for (i in 1..pzStop) {
            // изобаржение пазла
            val spID: Int = resources.getIdentifier("lsn"+i, "id", packageName)
            val lsn: ImageView = findViewById(spID)
            // For example, puzzle 5 loads img/5/img.jpg from the assets, the same file
            // HelpActivity previews for that id.
            Glide.with(this).load("file:///android_asset/img/"+i+"/img.jpg").into(lsn)
            // видимость пазла
            val spVID: Int = resources.getIdentifier("constr"+i, "id", packageName)
            val scr: View = findViewById(spVID)
            // Only containers 1..pzStop are made visible here; the rest keep whatever visibility
            // the layout gives them.
            scr.visibility = View.VISIBLE
            // оценка пазла
            val spSID: Int = resources.getIdentifier("scr"+i, "id", packageName)
            val scrn: ImageView = findViewById(spSID)
            val spSCID: Int = resources.getIdentifier("desing_score"+scrN[i-1], "drawable", packageName)
            scrn.setImageResource(spSCID)


        }
    }

    /**
     * Starts PuzzleActivity with the tile number under the "pzID" extra, the same key HelpActivity
     * reads.
     */
    fun goNextActivity(ls: Int) {
        val intent = Intent(this, PuzzleActivity::class.java)
        intent.putExtra("pzID", ls)
        startActivity(intent)
    }

    // При возвращении в главное меню сразу показыем пройденные уровни
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the one right after onCreate, so scores written to the
        // SCORE preference by other screens show without restarting the menu.
        createPage()
    }

    /*
    ** загрузка данных с сайта
    */
    inner  class GetPromoTask(val myWebView: WebView, val pageUrl: String): AsyncTask<Unit, Unit, String>() {
        /**
         * Runs on a worker thread. A non-200 status, an IOException while connecting, or any
         * exception while reading all collapse to the string "0", which onPostExecute treats as no
         * data. In the 200 case the connection is disconnected once reading ends, whether it
         * succeeded or not.
         */
        override fun doInBackground(vararg params: Unit?): String {
            // Создаем подключение
            try {
                val url = URL(pageUrl)
                val urlConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
                // Подключаемся
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    return try {
                        val inputStream: BufferedInputStream = BufferedInputStream(urlConnection.inputStream)
                        readStream(inputStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "0"
                    } finally {
                        urlConnection.disconnect()
                    }
                } else {
                    return "0"
                }
            } catch (e: IOException) {
                return "0"
            }
        }

        // Преобразовываем ответ сервера
        @Throws(IOException::class)
        fun readStream(inputStream: BufferedInputStream): String {
            // Lines are appended with no separator, so a reply "a\nb" becomes "ab". Bytes are
            // decoded with the platform default charset.
            val reader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            reader.forEachLine { stringBuilder.append(it) }

            return stringBuilder.toString()
        }

        // После загрузки данных
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The checks below run in order on the whole body: markers first, then the page, then
            // the {ya} fields.
            val jHtml = result.toString()
            // задания с сервера
            if (jHtml.contains("APP_STOP")) {
                val intent = Intent(this@MainActivity, StopActivity::class.java)
                startActivity(intent)
            }
            if (jHtml.contains("APP_VIDEO")) {
                // показываем ссылки на видео в приложении
                SHOW_VIDEO = 1
            }
            // данные с сайта
            if (jHtml != "0") {
                // The "0" failure value is never rendered. Any other body is loaded as HTML with
                // no base URL, so the WebView shows it as text rather than fetching a page.
                myWebView.loadDataWithBaseURL(null, jHtml, "text/html", "UTF-8", null)
            }
            // параметры для рекламы Yandex
            val yh: List<String> = jHtml.split("{ya}")
            // Fields are split on the literal {ya}, so more than five pieces means at least five
            // separators. Example: "page{ya}1{ya}A{ya}B{ya}C{ya}" gives six pieces, YA_tp = 1 and
            // the ids A, B and C. The "0" failure value gives one piece and takes the else branch.
            if (yh.size > 5) {
                // Yandex is chosen only when the resource region is 2; otherwise adsRegion keeps
                // its current value.
                if (adsRegionTemp == 2) {
                    adsRegion = 2
                }
                YA_tp = yh[1].toInt()
                YA_banner_50 = yh[2].trim()
                YA_banner_big = yh[3].trim()
                YA_banner_interstitial = yh[4].trim()
                // Trace with YA_tp = 2 and region 2: the big banner loads here, then the next
                // check resets adsRegion to 1. The big Yandex banner therefore shows next to the
                // AdMob banner from onCreate.
                if ((YA_tp == 2) && (adsRegion == 2)) {
                    yAdView2 = findViewById(R.id.banner_big)
                    yAdView2!!.visibility = View.VISIBLE
                    yAdView2!!.setAdUnitId(YA_banner_big)
                    yAdView2!!.setAdSize(AdSize.BANNER_300x250)
                    ya2AdRequest = com.yandex.mobile.ads.common.AdRequest.Builder().build()
                    yAdView2!!.loadAd(ya2AdRequest!!)
                }
                // With YA_tp = 1 and resource region 2, adsRegion stays 2, and the next block
                // hides AdMob and loads both Yandex banners. YA_tp = 0 always ends on AdMob.
                if (YA_tp == 0 || YA_tp == 2) {
                    // выключаем рекламу yandex
                    adsRegion = 1  //запускаем ADMOB
                }
                if (adsRegion == 2) {   //запускаем Yandex
                    // The region chosen here also decides what HelpActivity shows afterwards,
                    // since it reads adsRegion and YA_banner_50 in its own onCreate.
                    mAdView = findViewById(R.id.adView)
                    mAdView.visibility = View.GONE
                    yAdView = findViewById(R.id.banner_view)
                    yAdView!!.visibility = View.VISIBLE
                    yAdView!!.setAdUnitId(YA_banner_50)
                    yAdView!!.setAdSize(AdSize.BANNER_320x50)
                    yAdRequest = com.yandex.mobile.ads.common.AdRequest.Builder().build()
                    yAdView!!.loadAd(yAdRequest!!)

                    yAdView2 = findViewById(R.id.banner_big)
                    yAdView2!!.visibility = View.VISIBLE
                    yAdView2!!.setAdUnitId(YA_banner_big)
                    yAdView2!!.setAdSize(AdSize.BANNER_300x250)
                    ya2AdRequest = com.yandex.mobile.ads.common.AdRequest.Builder().build()
                    yAdView2!!.loadAd(ya2AdRequest!!)
                }
            } else { // Если нет параметров на сайте
                // No Yandex parameters, so adsRegion stays on AdMob. The banner is started only if
                // onCreate has not already done so, as tracked by adMobStat.
                adsRegion = 1
                if (!adMobStat) {
                    MobileAds.initialize(this@MainActivity) {}
                    mAdView = findViewById(R.id.adView)
                    mAdView.visibility = View.VISIBLE
                    val adRequest = AdRequest.Builder().build()
                    mAdView.loadAd(adRequest)
                }
            }
        }
    }

}
