/*
 * Tests the sign-up form opened through SignUpRoute. Fields are filled by id, the country is
 * either picked from the country-code sheet or typed, and the form is submitted with the save
 * button. The outcomes checked are the phone-verification link plus a code recorded for the phone,
 * the sign-in offer for an email already in use, and the error for an empty email. The last test
 * keeps the ActivityController to recreate the screen. After a rotation, the open country-code
 * sheet must go away and the picker must still work.
 */
package account

import android.app.Application
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import app.countrycode.CountryCodeBottomSheet
import app.notice.DecisionDialog
import appstate.Bindings
import app.navigation.SignUpRoute
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import seat.code.galnotec.signup.view.SignUpActivity
import testing.Backend
import testing.idleUntil

/** The sign-up form creates the account, signs in, and sends the new user to confirm the phone. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    /**
     * Returns the controller rather than the activity, so a test can call recreate on it.
     * openSignUp unwraps it for the other tests.
     */
    private fun openSignUpScreen() =
        Robolectric.buildActivity(SignUpActivity::class.java, SignUpRoute.route("mobility").intent(RuntimeEnvironment.getApplication())).setup()

    private fun openSignUp(): SignUpActivity = openSignUpScreen().get()

    /**
     * requireViewById throws if the id is missing, so a wrong id fails the test instead of being
     * skipped.
     */
    private fun SignUpActivity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun aNewAccountGoesOnToConfirmItsPhone() {
        val activity = openSignUp()
        activity.type(R.id.email_view, "ana@example.com")
        activity.type(R.id.confirm_email_view, "ana@example.com")
        activity.type(R.id.password_view, "Passw0rd")
        // The country comes from the picker: the device's own country is offered first.
        pickFirstCountryCode(activity, R.id.country_name)
        activity.type(R.id.phone_number_view, "600123456")
        activity.requireViewById<CheckBox>(R.id.tc_news_chk).isChecked = true
        activity.requireViewById<CheckBox>(R.id.btn_data_policy).isChecked = true

        tap(activity, R.id.save)
        var next: Uri? = null
        // nextStartedActivity removes the intent it returns. The elvis keeps the first non-null
        // result, so a later poll cannot overwrite it with null.
        idleUntil { next = next ?: shadowOf(activity).nextStartedActivity?.data; next != null }

        assertEquals("phone-verification", next?.host)
        // getQueryParameter decodes percent escapes but leaves '+' as is, while URLDecoder also
        // turns '+' into a space. The first code the picker offers here is "US", which gives "US
        // 600123456".
        assertEquals("US 600123456", next?.getQueryParameter("phone")?.let { java.net.URLDecoder.decode(it, "UTF-8") })
        // The backend holds a code for the same joined phone string, so sign-up asked for one.
        assertNotNull(Backend.server.lastCodeSentTo("US 600123456"))
    }

    @Test
    fun anEmailInUseIsOfferedTheLogInWithIt() {
        // The number differs from the one typed below (0100 against 0111), so only the email
        // clashes.
        Bindings.di.direct.instance<AuthApi>().signUp(
            email = "taken@example.com", password = "Passw0rd", locale = "en-US", mobilePhonePrefix = "US", mobilePhoneNumber = "2025550100",
            invitationCode = null, termsAndConditionsAccepted = true, privacyPolicyAccepted = true, marketingCommunicationsAccepted = false,
        )
        val activity = openSignUp()
        activity.type(R.id.email_view, "taken@example.com")
        activity.type(R.id.confirm_email_view, "taken@example.com")
        activity.type(R.id.password_view, "Passw0rd")
        // Here the country is typed into the field directly instead of being picked.
        activity.type(R.id.country_name, "US")
        activity.type(R.id.phone_number_view, "2025550111")
        activity.requireViewById<CheckBox>(R.id.tc_news_chk).isChecked = true
        activity.requireViewById<CheckBox>(R.id.btn_data_policy).isChecked = true

        tap(activity, R.id.save)
        var dialog: DecisionDialog? = null
        // A dialog only counts once its view exists, because its binding is used next.
        idleUntil { dialog = allFragments(activity).filterIsInstance<DecisionDialog>().firstOrNull { it.view != null }; dialog != null }
        // The second button is the one expected to open sign-in with the email carried over.
        dialog!!.binding.secondButton.performClick()
        idleUntil { activity.isFinishing }

        val next = shadowOf(activity).nextStartedActivity?.data
        assertEquals("sign-in", next?.host)
        assertEquals("taken@example.com", next?.getQueryParameter("email"))
    }

    @Test
    fun anEmptyEmailIsRefusedBeforeAnythingIsSent() {
        val activity = openSignUp()
        // Only the password is filled, so the email is the field that triggers the refusal.
        activity.type(R.id.password_view, "Passw0rd")

        tap(activity, R.id.save)
        idleUntil { activity.requireViewById<TextInputLayout>(R.id.email_input).error != null }

        assertEquals("Enter your email", activity.requireViewById<TextInputLayout>(R.id.email_input).error.toString())
        // Nothing was started, so validation stopped the form before any request led anywhere.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A country-code sheet left open when the screen is re-created (a rotation) is closed, and the form picks a code again. */
    @Test
    fun anOpenCountryCodeSheetClosesWhenTheScreenIsRecreatedAndTheFormPicksACodeAgain() {
        val screen = openSignUpScreen()
        // Leaves the sheet open on purpose before the recreation.
        openCountryCodes(screen.get(), R.id.country_name)

        // recreate replaces the activity, so screen.get() is called again afterwards instead of
        // reusing the old instance.
        screen.recreate()
        idleUntil { allFragments(screen.get()).none { it is CountryCodeBottomSheet } }
        assertTrue(allFragments(screen.get()).none { it is CountryCodeBottomSheet })

        pickFirstCountryCode(screen.get(), R.id.country_name)
        // The picker's first code is "US", the same value the first test relies on.
        assertEquals("US", screen.get().requireViewById<EditText>(R.id.country_name).text.toString())
    }
}
