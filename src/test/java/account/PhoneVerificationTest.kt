package account

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import app.notice.NoticeFragment
import app.storage2.SessionStorage
import appstate.Bindings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.auth.AuthApi
import seat.code.galnotec.phoneverification.view.PhoneVerificationActivity
import testing.Backend
import testing.idleUntil

/** The code sent to the new account's phone confirms it; the user is signed in and goes on to create a profile. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {

    /**
     * Runs before each test, so the property is set before the test's first AuthApi call.
     */
    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneSignsTheUserIn() {
        val email = "joan@example.com"
        // Prefix and number are joined by one space, as in "ES 611222333". signUp gets them as
        // separate fields, while lastCodeSentTo and the link take the joined form.
        val phone = "ES 611222333"
        Bindings.di.direct.instance<AuthApi>().signUp(
            email = email, password = "Passw0rd", locale = "es-ES", mobilePhonePrefix = "ES", mobilePhoneNumber = "611222333",
            invitationCode = null, termsAndConditionsAccepted = true, privacyPolicyAccepted = true, marketingCommunicationsAccepted = false,
        )
        // The screen receives email, password and phone only through these query parameters.
        val link = Uri.parse("mobility://phone-verification").buildUpon()
            .appendQueryParameter("email", email).appendQueryParameter("pwd", "Passw0rd")
            .appendQueryParameter("phone", phone).appendQueryParameter("sendCodeOnLaunch", "false").build()
        // setup() drives the activity through create, start and resume, so its views exist before
        // any text is typed.
        val activity = Robolectric.buildActivity(PhoneVerificationActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val code = activity.requireViewById<EditText>(R.id.code_view)

        // No button is tapped: setting the text alone makes the screen check the code.
        code.setText("000000")
        // A lambda rather than a value, so each call scans the current fragments again, nested
        // ones included, through allFragments.
        val notice = { allFragments(activity).filterIsInstance<NoticeFragment>().firstOrNull() }
        idleUntil { notice() != null }
        // The notice's title is read from its arguments under PROPERTY_TITLE, not from a view.
        assertEquals("Wrong code", notice()?.arguments?.getString(NoticeFragment.Constants.PROPERTY_TITLE))

        // The right code is the last one the backend recorded for this phone.
        code.setText(Backend.server.lastCodeSentTo(phone))
        idleUntil { activity.isFinishing }

        assertEquals("mobility://create-profile", shadowOf(activity).nextStartedActivity?.dataString)
        // A stored access token shows that the right code also signed the user in, not only moved
        // to the next screen.
        assertNotNull(Bindings.di.direct.instance<SessionStorage>().getAccessToken())
    }

    @Test
    fun aCodeAskedAgainReplacesTheFirst() {
        val email = "mia@example.com"
        val phone = "ES 622333444"
        Bindings.di.direct.instance<AuthApi>().signUp(
            email = email, password = "Passw0rd", locale = "es-ES", mobilePhonePrefix = "ES", mobilePhoneNumber = "622333444",
            invitationCode = null, termsAndConditionsAccepted = true, privacyPolicyAccepted = true, marketingCommunicationsAccepted = false,
        )
        // Captured before the screen opens. This is the code that signUp caused to be sent, and it
        // is the baseline the resend must replace.
        val first = Backend.server.lastCodeSentTo(phone)
        val link = Uri.parse("mobility://phone-verification").buildUpon()
            .appendQueryParameter("email", email).appendQueryParameter("pwd", "Passw0rd")
            .appendQueryParameter("phone", phone).appendQueryParameter("sendCodeOnLaunch", "false").build()
        val activity = Robolectric.buildActivity(PhoneVerificationActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

        // tap waits until the button is shown and lets two seconds pass first, so the screen's
        // throttled taps are not dropped.
        tap(activity, R.id.resend_code)
        // Polls until the backend records a different code. The assertion that follows states that
        // result explicitly.
        idleUntil { Backend.server.lastCodeSentTo(phone) != first }
        assertNotEquals(first, Backend.server.lastCodeSentTo(phone))
        // Only the newest code is typed, and it alone must take the user on to create-profile.
        activity.requireViewById<EditText>(R.id.code_view).setText(Backend.server.lastCodeSentTo(phone))
        idleUntil { activity.isFinishing }

        assertEquals("mobility://create-profile", shadowOf(activity).nextStartedActivity?.dataString)
    }
}
