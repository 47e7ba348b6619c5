/*
 * Nothing here is asserted: the launch is followed from the manifest's launcher intent, and the
 * result is reported as printed text and a drawn PNG. assumeTrue marks the test as skipped, not
 * passed, when greasy.run is unset. The server is stopped in finally even if drawing or writing
 * fails.
 */
package com.melvoza.greasy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the program from the manifest's launcher intent with the stand-in server on loopback,
 * prints the visible text of the screen it lands on and writes target/start-screen.png. Runs only
 * with -Dgreasy.run=true (see README); -Dgreasy.seeded=true starts behind sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun run() {
        assumeTrue(System.getProperty("greasy.run") == "true")
        val server = StartSupport.startServer()
        try {
            if (System.getProperty("greasy.seeded") == "true") {
                val seeded = StartSupport.signInSeeded(server)
                println("signed in as ${seeded.mobile} (user ${seeded.userId})")
            }
            val app = RuntimeEnvironment.getApplication() as GreasyApp
            // Reading the launcher intent from the package manager depends on the manifest
            // declaring one; !! fails the run if it does not.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            println("launcher intent: $launch")
            val activity = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
            // Runs pending main-looper work, so a dialog posted during start is already showing
            // before the screen is chosen.
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog()
            // A showing dialog has its own window, so its decor view is the one read and drawn;
            // otherwise the activity's decor view is used.
            val screen: View = if (dialog != null && dialog.isShowing) dialog.window!!.decorView else activity.window.decorView
            println("landed on: ${activity.javaClass.simpleName}" + (if (dialog != null && dialog.isShowing) " with ${dialog.javaClass.simpleName}" else ""))
            StartSupport.visibleText(screen).forEach { println("  | $it") }
            // maxOf with 1 keeps createBitmap from failing when the view was never laid out and is
            // 0 wide or 0 high.
            val bitmap = Bitmap.createBitmap(maxOf(screen.width, 1), maxOf(screen.height, 1), Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            // PNG is lossless, so the quality of 100 has no effect; the target directory must
            // already exist under the working directory, or FileOutputStream throws.
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen written to ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
