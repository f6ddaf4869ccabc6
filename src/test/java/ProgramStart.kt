import android.app.Activity
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.FeatureFlags
import app.notice.NoticeFragment
import backend.StandInBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.splash.view.LauncherActivity
import testing.idleUntil

/**
 * The program's start (README): the real application and its launcher under Robolectric, with the stand-in
 * backend on this machine; prints what each screen shows and where the launcher goes. `-Dmobility.multiProject=true`
 * starts a flavour whose users pick a project first, `-Dmobility.projectCode=true` one whose users enter their
 * project's access code first.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStart {

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(name: String, activity: Activity) {
        println("[$name] shows: ${texts(activity.window.decorView)}")
    }

    @Test
    fun start() {
        val backend = StandInBackend()
        val url = backend.start()
        System.setProperty("mobility.apiBaseUrl", url)
        val multiProject = System.getProperty("mobility.multiProject") == "true"
        FeatureFlags.instance = FeatureFlags(multiProject = multiProject, projectSelectable = multiProject || System.getProperty("mobility.projectCode") == "true")
        println("Stand-in backend at $url")

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        show("Launcher", launcher)
        var next = shadowOf(launcher).nextStartedActivity
        idleUntil {
            next = next ?: shadowOf(launcher).nextStartedActivity
            next != null || launcher.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is NoticeFragment } }
        }
        when (val intent = next) {
            null -> show("Launcher notice", launcher)
            else -> {
                println("Launcher opens: ${intent.dataString ?: intent.component?.className}")
                // A deep link opens the screen that the manifest gives it.
                (intent.component ?: launcher.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) })?.let { component ->
                    val screen = Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, intent).setup().get()
                    idleUntil { texts(screen.window.decorView).isNotEmpty() }
                    show(component.shortClassName, screen)
                }
            }
        }
        backend.shutdown()
    }
}
