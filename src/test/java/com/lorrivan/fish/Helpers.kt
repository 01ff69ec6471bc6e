/*
 * Robolectric helpers shared by the tests: they open the list screen, open a puzzle from it, pump
 * the main looper until a Glide image or AsyncTask result lands, and compare an ImageView's pixel
 * against an asset image. Activities come from Robolectric controllers, and started intents are
 * read from the shadow queue.
 */
package com.lorrivan.fish

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Looper
import android.widget.ImageView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.ThreadPoolExecutor
import kotlin.math.abs

/**
 * The Play Store page that the rate and share intents are expected to carry.
 */
const val STORE_LINK = "https://play.google.com/store/apps/details?id=com.lorrivan.fish"

fun openList(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

/** Taps lsn<n> on the list and starts the PuzzleActivity that it asks for. */
fun openPuzzle(list: MainActivity, n: Int = 1): PuzzleActivity {
    list.findViewById<ImageView>(list.resources.getIdentifier("lsn$n", "id", list.packageName)).performClick()
    // nextStartedActivity takes the latest start off the list's queue, so this must run right
    // after the click, before any other start.
    return Robolectric.buildActivity(PuzzleActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
}

/** Idles the main looper until the condition holds (Glide and AsyncTask post back to it). */
fun waitFor(condition: () -> Boolean) {
    // At most 500 rounds of idle plus a 10 ms sleep, about five seconds, before the final assert
    // fails the test.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    assertTrue("timed out", condition())
}

/** Lets the promo fetch of MainActivity finish and runs its onPostExecute. */
fun finishPromoFetch() {
    val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
    // The counts match only when nothing is queued or running in the shared pool.
    waitFor { pool.completedTaskCount == pool.taskCount }
    // One more idle runs the onPostExecute that the last task posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle()
}

/** True when the view shows the colour of the given asset image (read near a corner: Robolectric
 *  draws an upscaled bitmap only in its top left part). */
fun shows(view: ImageView, asset: String): Boolean {
    val shown = (view.drawable as? BitmapDrawable)?.bitmap ?: return false
    val wanted = view.context.assets.open(asset).use { BitmapFactory.decodeStream(it) }
    val a = shown.getPixel(2, 2)
    val b = wanted.getPixel(2, 2)
    // Compares red, green and blue (shifts 16, 8, 0), each within a difference under 12 to allow
    // for JPEG decoding and scaling; alpha is not compared.
    return listOf(16, 8, 0).all { abs((a shr it and 255) - (b shr it and 255)) < 12 }
}
