/*
 * Drives the puzzle list screen and its buttons through Robolectric: scores read from
 * SharedPreferences, taps that start PuzzleActivity, AppsActivity or HelpActivity, rate and share
 * intents, and the AdMob banner once the promo fetch has failed. promoUrl is a shared top-level
 * value, set before each test so that no live server is asked, and Glide is reset after each test.
 */
package com.lorrivan.fish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ListTest {
    @Before
    fun setUp() {
        // Points the promo fetch at a localhost port where no server is expected to answer, so the
        // fetch fails and the default banners stay.
        promoUrl = "http://localhost:1/promo_apps_puzzles.php"
    }

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * The shadow remembers which resource a drawable was made from, so badges are compared by
     * resource id.
     */
    private fun mark(a: Activity, id: Int) = shadowOf(a.findViewById<ImageView>(id).drawable).createdFromResId

    private fun visibility(a: Activity, id: Int) = a.findViewById<View>(id).visibility

    @Test
    fun listShowsPuzzlesWithTheirScores() {
        // Pipe-separated stars per puzzle: "3|1|0|0|0" gives puzzle 1 three stars, puzzle 2 one
        // and puzzle 3 none, as checked below.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
            .edit().putString("SCORE", "3|1|0|0|0").commit()
        val list = openList().get()
        assertEquals(listOf(R.drawable.desing_score3, R.drawable.desing_score1, R.drawable.desing_score0),
            listOf(mark(list, R.id.scr1), mark(list, R.id.scr2), mark(list, R.id.scr3)))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.constr1, R.id.constr2, R.id.constr3, R.id.constr4).map { visibility(list, it) })
        // The thumbnail comes through Glide from the assets, so it is awaited instead of checked
        // at once.
        waitFor { shows(list.findViewById(R.id.lsn3), "img/3/img.jpg") }
    }

    @Test
    fun tapOnAPuzzleOpensIt() {
        val list = openList().get()
        list.findViewById<View>(R.id.lsn2).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(PuzzleActivity::class.java.name, next.component!!.className)
        // The intent's pzID is read with default 0, so a missing extra fails here.
        assertEquals(2, next.getIntExtra("pzID", 0))
    }

    @Test
    fun rateAndShareOpenTheStoreAndTheChooserAndExitFinishes() {
        val list = openList().get()
        val puzzle = openPuzzle(list)
        // Each screen has two rate buttons, with different ids on the list and the puzzle, and one
        // share button.
        for ((a, rateIds) in listOf(list to listOf(R.id.btStar, R.id.btBtmStar), puzzle to listOf(R.id.btStar, R.id.btStar2))) {
            for (id in rateIds) {
                a.findViewById<View>(id).performClick()
                // Each click's start is taken off the queue, so every click is matched with its
                // own intent.
                val rate = shadowOf(a).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, rate.action)
                assertEquals(STORE_LINK, rate.dataString)
            }
            a.findViewById<View>(R.id.btShare).performClick()
            val chooser = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The share intent is wrapped in a chooser and read back from EXTRA_INTENT.
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            // Shared text is the app_h1 string, a newline, then the store link.
            assertEquals(a.getString(R.string.app_h1) + "\n" + STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT))
        }
        list.findViewById<View>(R.id.btExit).performClick()
        assertTrue(list.isFinishing)
    }

    @Test
    fun gamesButtonsOpenTheAppsPage() {
        val list = openList().get()
        for (id in listOf(R.id.btApps, R.id.btAppsBottom)) {
            list.findViewById<View>(id).performClick()
            val next = shadowOf(list).nextStartedActivity
            assertEquals(AppsActivity::class.java.name, next.component!!.className)
            val apps = Robolectric.buildActivity(AppsActivity::class.java, next).setup().get()
            // rg=1 is the adsRegion expected in these tests; the language comes from the JVM's
            // default locale.
            assertEquals("$promoUrl?app=com.lorrivan.fish&rg=1&language=" + Locale.getDefault().language,
                shadowOf(apps.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            apps.findViewById<View>(R.id.goBk).performClick()
            assertTrue(apps.isFinishing)
        }
    }

    @Test
    fun helpShowsThePicture() {
        val puzzle = openPuzzle(openList().get(), 2)
        puzzle.findViewById<View>(R.id.btHelp).performClick()
        val next = shadowOf(puzzle).nextStartedActivity
        assertEquals(HelpActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("pzID", 0))
        val help = Robolectric.buildActivity(HelpActivity::class.java, next).setup().get()
        waitFor { shows(help.findViewById(R.id.imageHelp), "img/2/img.jpg") }
        help.findViewById<View>(R.id.goBk).performClick()
        assertTrue(help.isFinishing)
    }

    @Test
    fun admobBannerShowsOnEachScreen() {
        val list = openList().get()
        // Banners are chosen once the promo fetch ends, so the failing fetch is let finish before
        // the screens are checked.
        finishPromoFetch()
        val puzzle = openPuzzle(list)
        // HelpActivity is built straight from an intent with pzID 1, not through a button.
        val help = Robolectric.buildActivity(HelpActivity::class.java, Intent().putExtra("pzID", 1)).setup().get()
        for (a in listOf(list, puzzle, help)) {
            assertEquals(View.VISIBLE, visibility(a, R.id.adView))
            // With the fetch failed, AdMob's adView shows and banner_view stays hidden on all
            // three screens.
            assertEquals(View.GONE, visibility(a, R.id.banner_view))
        }
    }
}
