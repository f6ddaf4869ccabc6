package tracking

import androidx.fragment.app.Fragment
import app.analytics.events.ScreenViewEvent
import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance

/** The trip onboarding's screen view, sent to the app's tracker. */
fun Fragment.trackTripOnboardingScreen() {
    Bindings.di.direct.instance<Tracker>().track(ScreenViewEvent("Trip onboarding"))
}
