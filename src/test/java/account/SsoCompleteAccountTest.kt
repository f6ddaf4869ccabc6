package account

import android.content.Intent
import android.net.Uri
import android.view.View
import appstate.Bindings
import auth.usecase.SignInUseCase
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.auth.AuthApi
import seat.code.emobility.api.profile.ProfileApi
import testing.Backend
import testing.idleUntil

/** A signed-in account completes itself with its phone and consents, every missing field told at once. */
@RunWith(RobolectricTestRunner::class)
class SsoCompleteAccountTest {

    /**
     * Runs before each test, so every API call goes to Backend.url.
     */
    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun missingFieldsAreAllToldThenTheAccountIsCompleted() {
        val api = Bindings.di.direct.instance<AuthApi>()
        api.signUp(
            email = "leo@example.com", password = "Passw0rd", locale = "en-GB", mobilePhonePrefix = "GB", mobilePhoneNumber = "7700900456",
            invitationCode = null, termsAndConditionsAccepted = true, privacyPolicyAccepted = true, marketingCommunicationsAccepted = false,
        )
        // The confirmation uses the code the backend recorded for "GB 7700900456", and the sign-in
        // only follows it.
        api.confirmSignUp("leo@example.com", Backend.server.lastCodeSentTo("GB 7700900456")!!)
        Bindings.di.direct.instance<SignInUseCase>().signIn("leo@example.com", "Passw0rd")

        // setPackage limits resolution to the app's own activities. openLink finds the screen
        // through the manifest and casts it to FragmentActivity.
        val activity = openLink(Intent(Intent.ACTION_VIEW, Uri.parse("mobility://sso-complete-account")).setPackage(RuntimeEnvironment.getApplication().packageName))

        tap(activity, R.id.next)
        // Waiting on one error is enough, because all four are expected to show from the single
        // tap checked below.
        idleUntil { activity.requireViewById<View>(R.id.terms_and_conditions_error).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.terms_and_conditions_error).visibility)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.country_code_error).visibility)
        assertEquals("Enter your phone number", activity.requireViewById<TextInputLayout>(R.id.phone_layout).error.toString())
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.privacy_policy_error).visibility)

        // completeAccount returns only after the screen is finishing, so the next started activity
        // is already recorded.
        completeAccount(activity, "2025550123")
        assertEquals("mobility://create-profile", shadowOf(activity).nextStartedActivity?.dataString)
        val user = Bindings.di.direct.instance<ProfileApi>().getUser()
        // The picker's first code is "US", so the prefix given at sign-up, "GB" with 7700900456,
        // is replaced by "US" with 2025550123.
        assertEquals("US" to "2025550123", user.mobilePhonePrefix to user.mobilePhoneNumber)
    }
}
