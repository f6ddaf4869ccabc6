/*
 * Hosts the launcher fragment behind a splash screen. The splash controller is installed before
 * the base activity's setup, and its exit listener removes the splash view. The window is then set
 * to lay out without screen limits and to ignore touch events.
 */
package seat.code.galnotec.splash.view

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import base.BaseActivity
import splashscreen.SplashController
import splashscreen.SplashView

/**
 * for launcher screen
 */
internal class LauncherActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        return LauncherFragment.create()
    }

    private fun hideSplashScreen(splashScreenView: SplashView) {
        splashScreenView.remove()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate runs, so the splash is in place before the base activity
        // builds its content.
        SplashController.install(this).setOnExitListener { hideSplashScreen(it) }

        super.onCreate(savedInstanceState)

        window.apply {
            // let the layout extend past the screen decorations and ignore touch events
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}
