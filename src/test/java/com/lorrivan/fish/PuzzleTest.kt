/*
 * Plays the 5x5 sliding puzzle through real taps while reading its private board, items5, by
 * reflection: 25 slots holding 0 to 24, where 0 is the blank. The main looper's virtual clock
 * drives the one-second timer, so time is advanced with idleFor. Tests cover a swap, the timer,
 * stars stored in SharedPreferences by solve time, the win popup, restart, the timer stopping on
 * destroy, and one interstitial per run.
 */
package com.lorrivan.fish

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PuzzleTest {
    @Before
    fun setUp() {
        promoUrl = "http://localhost:1/promo_apps_puzzles.php"
    }

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Reflection ties these tests to the private names items5 and mInterstitialAd.
     */
    private fun field(p: PuzzleActivity, name: String): Any? =
        PuzzleActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(p)

    @Suppress("UNCHECKED_CAST")
    private fun board(p: PuzzleActivity) = field(p, "items5") as MutableList<Int>

    private fun tile(p: PuzzleActivity, slot: Int): ImageView =
        p.findViewById(p.resources.getIdentifier("pimg$slot", "id", p.packageName))

    private fun timer(p: PuzzleActivity) = p.findViewById<TextView>(R.id.view_timer).text.toString()

    /** Plays for the given seconds (the timer's first tick comes at the start), then solves by taps. */
    private fun winAfter(p: PuzzleActivity, seconds: Long) {
        // For 181 this advances 180 s; with the start tick the timer then reads 03:01, as the win
        // test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1))
        val b = board(p)
        // Places tiles 1 to 24 in order; a tap swaps a tile with the blank wherever it is. E.g.
        // blank at 7, slot 1 holds 5, tile 1 at slot 9: tapping 1 moves 5 to slot 7, tapping 9
        // moves 1 into slot 1.
        for (n in 1..24) {
            if (b[n - 1] == n) continue
            // Tapping slot n first empties it, so the next tap can move tile n in.
            if (b[n - 1] != 0) tile(p, n).performClick()
            tile(p, b.indexOf(n) + 1).performClick()
        }
    }

    private fun stars(p: PuzzleActivity) =
        shadowOf(p.findViewById<ImageView>(R.id.imageStars).drawable).createdFromResId

    private fun storedScore(p: PuzzleActivity) =
        p.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("SCORE", "")!!.split("|")[0]

    @Test
    fun tapSwapsATileWithTheBlankAndTheTimerRuns() {
        val p = openPuzzle(openList().get())
        val b = board(p)
        assertEquals((0..24).toList(), b.sorted())
        // A permutation of 0 to 24 that is expected not to start solved.
        assertNotEquals((0..24).toList(), b)
        val blank = b.indexOf(0) + 1
        // Any slot but the blank works, since the tap swaps with the blank wherever it is.
        val slot = if (blank == 1) 2 else 1
        val n = b[slot - 1]
        tile(p, slot).performClick()
        assertEquals(0, b[slot - 1])
        assertEquals(n, b[blank - 1])
        // The tapped slot now shows the blank image pazl_0, and the blank's old slot shows tile
        // n's image.
        waitFor { shows(tile(p, slot), "img/1/pazl_0.jpg") && shows(tile(p, blank), "img/1/pazl_$n.jpg") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        // 59 s after the start tick reads as one minute in mm:ss.
        assertEquals("01:00", timer(p))
    }

    @Test
    fun winStopsThePuzzleAndStoresOneStarFrom181Seconds() {
        val list = openList()
        val p = openPuzzle(list.get())
        winAfter(p, 181)
        waitFor { shows(tile(p, 25), "img/1/pazl_25.jpg") }
        // 181 s earns one star: drawable rez1, and 1 as the first SCORE field, which belongs to
        // puzzle 1.
        assertEquals(R.drawable.desing_rez1, stars(p))
        assertEquals("1", storedScore(p))
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.popUp).visibility)
        assertEquals("03:01", p.findViewById<TextView>(R.id.textRezTime).text.toString())
        val solved = board(p).toList()
        // A tap after the win leaves the board unchanged.
        tile(p, 1).performClick()
        assertEquals(solved, board(p))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The timer stopped at the win, so five more seconds leave 03:01.
        assertEquals("03:01", timer(p))
        // After a pause and resume the list shows the new one-star badge.
        list.pause().resume()
        assertEquals(R.drawable.desing_score1, shadowOf(list.get().findViewById<ImageView>(R.id.scr1).drawable).createdFromResId)
    }

    @Test
    fun fasterWinsGetMoreStars() {
        // 180 s gives two stars and 120 s three, so 180 s is the last two-star time and 181 s the
        // first one-star time.
        for ((seconds, rez, score) in listOf(Triple(180L, R.drawable.desing_rez2, "2"), Triple(120L, R.drawable.desing_rez3, "3"))) {
            val p = openPuzzle(openList().get())
            winAfter(p, seconds)
            assertEquals(rez, stars(p))
            assertEquals(score, storedScore(p))
        }
    }

    @Test
    fun playAgainRestartsTheSamePuzzle() {
        // Both refresh buttons finish this screen and start a new PuzzleActivity for the same
        // pzID.
        for (id in listOf(R.id.btRefresh, R.id.btRefresh2)) {
            val p = openPuzzle(openList().get(), 3)
            p.findViewById<View>(id).performClick()
            assertTrue(p.isFinishing)
            val again = shadowOf(p).nextStartedActivity
            assertEquals(PuzzleActivity::class.java.name, again.component!!.className)
            assertEquals(3, again.getIntExtra("pzID", 0))
        }
        // the finished screen's timer stops ticking once it is destroyed
        val old = Robolectric.buildActivity(PuzzleActivity::class.java, Intent().putExtra("pzID", 3)).setup()
        val shown = timer(old.get())
        old.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Five seconds after destroy the text is unchanged, so no tick reaches a destroyed screen.
        assertEquals(shown, timer(old.get()))
    }

    @Test
    fun leavingShowsOneInterstitialPerRun() {
        val leaves = listOf<(PuzzleActivity) -> Unit>(
            { it.findViewById<View>(R.id.goList).performClick() },
            { it.findViewById<View>(R.id.goBk).performClick() },
            { it.onBackPressed() })
        for (leave in leaves) {
            val list = openList().get()
            val p = openPuzzle(list)
            // adsCounter is a shared global; it is expected back at 0 on each round's new list and
            // puzzle, though the round before left it at 1.
            assertEquals(0, adsCounter)
            leave(p)
            assertTrue(p.isFinishing)
            assertEquals(1, adsCounter)
            val later = openPuzzle(list)
            // A second puzzle in the same run keeps mInterstitialAd null, so no second
            // interstitial is loaded.
            assertNull(field(later, "mInterstitialAd"))
        }
    }
}
