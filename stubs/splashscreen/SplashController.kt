/*
 * Installs androidx's splash screen and passes each exit-animation view to a listener.
 */
package splashscreen

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider

/** androidx.core's SplashScreen under the names the app uses. */
class SplashController private constructor(private val splashScreen: SplashScreen) {
    fun setOnExitListener(listener: (SplashView) -> Unit) {
        splashScreen.setOnExitAnimationListener { listener(SplashView(it)) }
    }

    companion object {
        fun install(activity: Activity) = SplashController(activity.installSplashScreen())
    }
}

class SplashView(private val provider: SplashScreenViewProvider) {
    fun remove() = provider.remove()
}
