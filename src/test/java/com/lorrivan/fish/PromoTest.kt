/*
 * Runs the list screen against a MockWebServer that stands in for the promo server, one queued
 * reply per test, and checks what each reply does: HTML goes into the list's WebView, failures
 * change nothing, APP_STOP and APP_VIDEO act, and {ya}-separated Yandex settings choose the
 * banners on the list and later screens. promoUrl and SHOW_VIDEO are shared top-level values,
 * reset before each test.
 */
package com.lorrivan.fish

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.bumptech.glide.Glide
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromoTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        promoUrl = server.url("/promo_apps_puzzles.php").toString()
        // A reply can set SHOW_VIDEO to 1, so it is cleared to keep tests apart.
        SHOW_VIDEO = 0
    }

    @After
    fun tearDown() {
        server.shutdown()
        Glide.tearDown()
    }

    private fun listAfter(reply: MockResponse?): MainActivity {
        // A null reply queues nothing; after shutdown this gives a connection failure.
        reply?.let { server.enqueue(it) }
        val list = openList().get()
        finishPromoFetch()
        return list
    }

    /**
     * The page is handed over as a string through loadDataWithBaseURL, so the shadow's last such
     * call holds it; null means no page was loaded.
     */
    private fun page(a: Activity) = shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL

    /** Which of adView, banner_view, banner_big are shown. */
    private fun banners(a: Activity) = listOf(R.id.adView, R.id.banner_view, R.id.banner_big)
        .map { a.findViewById<View>(it)?.visibility == View.VISIBLE }

    @Test
    fun pageLandsInTheWebView() {
        val list = listAfter(MockResponse().setBody("<p>All games</p>"))
        assertEquals("<p>All games</p>", page(list).data)
        val url = server.takeRequest().requestUrl!!
        // The fetch sends the same app and rg parameters as the apps page URL.
        assertEquals(listOf("com.lorrivan.fish", "1"), listOf(url.queryParameter("app"), url.queryParameter("rg")))
    }

    @Test
    fun failedFetchShowsNothingAndKeepsAdMob() {
        // The 500 reply carries a body, which still must not be shown.
        val list = listAfter(MockResponse().setResponseCode(500).setBody("<p>error</p>"))
        assertNull(page(list))
        assertEquals(listOf(true, false, false), banners(list))
        // With the server down, the next fetch fails at connect, the other failure path.
        server.shutdown()
        val unreachable = listAfter(null)
        assertNull(page(unreachable))
        assertEquals(listOf(true, false, false), banners(unreachable))
    }

    @Test
    fun serverCommandsStopTheAppAndTurnOnVideo() {
        // Both commands in one body: APP_VIDEO sets SHOW_VIDEO to 1 and APP_STOP starts
        // StopActivity.
        val list = listAfter(MockResponse().setBody("APP_VIDEO APP_STOP"))
        assertEquals(1, SHOW_VIDEO)
        val next = shadowOf(list).nextStartedActivity
        assertEquals(StopActivity::class.java.name, next.component!!.className)
        val stop = Robolectric.buildActivity(StopActivity::class.java, next).setup().get()
        val notice = stop.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals(stop.getString(R.string.app_stopped), notice.text.toString())
    }

    @Test
    fun yandexSettingsSwitchTheBanners() {
        // Split on {ya}: a leading field, the type 1, then the 320x50 unit id, the big banner id
        // and the interstitial id. Type 1 hides adView and shows both Yandex banners.
        val list = listAfter(MockResponse().setBody("x{ya}1{ya}Y50{ya}YBIG{ya}YINT{ya}"))
        assertEquals(listOf(false, true, true), banners(list))
        assertEquals(listOf("Y50", "YBIG", "YINT"), listOf(YA_banner_50, YA_banner_big, YA_banner_interstitial))
    }

    @Test
    fun yandexTypeTwoAddsOnlyTheBigBannerAndTypeZeroNone() {
        // Type 2 keeps adView and adds only banner_big; type 0 leaves the AdMob default.
        assertEquals(listOf(true, false, true), banners(listAfter(MockResponse().setBody("x{ya}2{ya}Y50{ya}YBIG{ya}YINT{ya}"))))
        assertEquals(listOf(true, false, false), banners(listAfter(MockResponse().setBody("x{ya}0{ya}Y50{ya}YBIG{ya}YINT{ya}"))))
    }

    @Test
    fun laterScreensShowTheYandexBanner() {
        val list = listAfter(MockResponse().setBody("x{ya}1{ya}Y50{ya}YBIG{ya}YINT{ya}"))
        val puzzle = openPuzzle(list)
        val help = Robolectric.buildActivity(HelpActivity::class.java, Intent().putExtra("pzID", 1)).setup().get()
        // banner_big counts as not shown there, whether it is hidden or absent (the null check
        // reads absent as false).
        assertEquals(listOf(false, true, false), banners(puzzle))
        assertEquals(listOf(false, true, false), banners(help))
    }
}
