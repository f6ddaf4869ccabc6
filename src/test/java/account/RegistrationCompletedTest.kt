/*
 * Checks the screen a confirmed, signed-in account without a profile reaches through
 * RegistrationCompletedRoute. Setup runs in order: sign up, confirm the sign-up with the code the
 * backend recorded for the phone, then sign in through SignInUseCase. The route's intent is
 * resolved through the manifest to find the activity class, which Robolectric then starts. The
 * test reads the title and the pending-profile views, then closes the screen and expects the main
 * link.
 */
package account

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.navigation.RegistrationCompletedRoute
import appstate.Bindings
import auth.usecase.SignInUseCase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.auth.AuthApi
import testing.Backend
import testing.idleUntil

/** A new account that has no profile yet learns that its registration is done and that its profile is pending. */
@RunWith(RobolectricTestRunner::class)
class RegistrationCompletedTest {

    /**
     * Runs before each test, so the first AuthApi call reaches Backend.url.
     */
    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun aSignedInAccountWithoutProfileIsToldWhatIsPending() {
        val api = Bindings.di.direct.instance<AuthApi>()
        api.signUp(
            email = "eva@example.com", password = "Passw0rd", locale = "en-GB", mobilePhonePrefix = "GB", mobilePhoneNumber = "7700900123",
            invitationCode = null, termsAndConditionsAccepted = true, privacyPolicyAccepted = true, marketingCommunicationsAccepted = false,
        )
        // The code sent at sign-up is looked up by "GB 7700900123", the prefix and number joined
        // by a space. The !! fails the test at once if no code was recorded.
        api.confirmSignUp("eva@example.com", Backend.server.lastCodeSentTo("GB 7700900123")!!)
        // Signing in only after the confirmation means the screen opens for a confirmed, signed-in
        // account.
        Bindings.di.direct.instance<SignInUseCase>().signIn("eva@example.com", "Passw0rd")

        val app = RuntimeEnvironment.getApplication()
        val intent = RegistrationCompletedRoute.factory("mobility").intent(app)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // The title is filled after setup, so the test waits for it to be non-empty before reading
        // it.
        idleUntil { activity.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }

        assertEquals("Your account is created", activity.requireViewById<TextView>(R.id.title).text.toString())
        // Both views being visible is how the screen shows that the profile step is still pending.
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.profile_step_title).visibility)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.registration_completed_warning).visibility)

        tap(activity, R.id.registration_completed_close)
        assertEquals("mobility://main", shadowOf(activity).nextStartedActivity?.dataString)
    }
}
