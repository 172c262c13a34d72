/*
 * Runs the app from its launcher activity to its exit under Robolectric, against a StubServer on
 * loopback. The launcher activity is found through the package manager, so the test follows
 * whichever splash the manifest names. From there it waits up to 60 s for the splash to start
 * MainActivity. On the way it picks the first tag if the drama-tag sheet appears. It then opens
 * the main screen from the started intent, taps through the four tabs and presses back three
 * times. report numbers every step and both prints the visible texts and saves a screenshot, so
 * the output reads as a walk through the screens.
 */
package run

import android.app.Activity
import android.content.Intent
import com.tv.reelrocket.MainActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import reward.DramaTagSheet
import stubs.server.StubServer
import java.io.File

/**
 * The app's start command (README). Starts the server stand-in on loopback, lets Robolectric create
 * the Application and start the launcher activity as Android would, then goes along with the app:
 * the splash and session start, the drama-tag sheet of a new user (a tag is picked), the main
 * screen and its four tabs, and back until the app leaves. At each step it prints the texts on
 * screen and saves a screenshot to target/screens (or -Dscreens.dir).
 *
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartApp {
    companion object {
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass fun startServer() {
            server = StubServer.start(0)
            println("server stand-in: ${server.baseUrl()}")
        }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    /**
     * Counts the reports, so screenshots sort in the order taken, for example 01-launch.png and
     * 02-splash.png.
     */
    private var step = 0
    /**
     * Screenshots go to the screens.dir system property when it is set, otherwise to
     * target/screens.
     */
    private val dir = File(System.getProperty("screens.dir", "target/screens"))

    private fun report(name: String) {
        step++
        val file = File(dir, "%02d-%s.png".format(step, name))
        Screens.screenshot(file)
        println("[%02d %s] %s".format(step, name, Screens.visibleTexts().joinToString(" | ")))
        println("     screenshot: $file")
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher intent names the activity class, which is loaded by name so that
        // Robolectric can build it as the launcher would.
        val launcherClass = Class.forName(launcher.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcherClass, launcher).setup().get()
        report("launch")
        Screens.idle(1000)
        report("splash")

        var next: Intent? = null
        var sheetShown = false
        Screens.waitFor(60_000) {
            // The sheet counts only once it is showing and its items have loaded; sheetShown keeps
            // the pick from being repeated on later rounds.
            val sheet = ShadowDialog.getLatestDialog() as? DramaTagSheet
            if (!sheetShown && sheet != null && sheet.isShowing && sheet.items.isNotEmpty()) {
                sheetShown = true
                report("tag-sheet")
                // Taps the first tag's text view; the safe calls mean the step is skipped if that
                // row is not laid out yet.
                sheet.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.view.View>(com.tv.reelrocket.R.id.tv_content)?.performClick()
                Screens.idle()
                report("tag-picked")
                sheet.binding.startButton.performClick()
            }
            // nextStartedActivity removes each intent it returns, so every started activity is
            // printed once. Only the one for MainActivity is kept.
            val started = shadowOf(splash).nextStartedActivity
            if (started != null) println("started: ${started.component?.className}")
            if (started?.component?.className == MainActivity::class.java.name) next = started
            next != null
        }
        // Fails the test when the 60 s run out without MainActivity being started.
        val intent = next ?: error("the splash did not move on to the main screen")

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Screens.idle(2000)
        report("main-home")
        listOf("shorts", "rewards", "me", "home").forEachIndexed { i, name ->
            main.binding.tabLayout.getTabAt((i + 1) % 4)!!.view.performClick()
            Screens.idle(2000)
            report("tab-$name")
        }

        // The first back press is expected to show the retain pop, and its screenshot records it.
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        report("back-retain-pop")
        // The second back press only prints the latest toast.
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        println("toast: ${ShadowToast.getTextOfLatestToast()}")
        main.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        // Prints whether the third back press moved the task to the back.
        println("app left (task moved to back): ${shadowOf(main).isTaskMovedToBack}")
    }
}
