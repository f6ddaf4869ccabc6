package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.countrycode.CountryCodeBottomSheet
import appstate.Bindings
import auth.usecase.SignInUseCase
import com.google.android.material.textfield.TextInputLayout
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
import seat.code.emobility.api.profile.ProfileApi
import testing.Backend
import testing.idleUntil

/** J5: a signed-in account completes itself with its phone and consents, every missing field told at once. */
@RunWith(RobolectricTestRunner::class)
class SsoCompleteAccountTest {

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
        api.confirmSignUp("leo@example.com", Backend.server.lastCodeSentTo("GB 7700900456")!!)
        Bindings.di.direct.instance<SignInUseCase>().signIn("leo@example.com", "Passw0rd")

        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mobility://sso-complete-account")).setPackage(app.packageName)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(app.packageManager.resolveActivity(link, 0)!!.activityInfo.name) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, link).setup().get() as FragmentActivity

        tap(activity, R.id.next)
        idleUntil { activity.requireViewById<View>(R.id.terms_and_conditions_error).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.terms_and_conditions_error).visibility)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.country_code_error).visibility)
        assertEquals("Enter your phone number", activity.requireViewById<TextInputLayout>(R.id.phone_layout).error.toString())
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.privacy_policy_error).visibility)

        tap(activity, R.id.country_code)
        var sheet: CountryCodeBottomSheet? = null
        idleUntil { sheet = allFragments(activity).filterIsInstance<CountryCodeBottomSheet>().firstOrNull { it.view != null }; sheet != null }
        sheet!!.binding.defaultCountryCode.root.performClick()
        idleUntil { activity.requireViewById<EditText>(R.id.country_code).text.isNotEmpty() }
        activity.requireViewById<EditText>(R.id.phone).setText("2025550123")
        activity.requireViewById<CheckBox>(R.id.terms_and_conditions_check).isChecked = true
        activity.requireViewById<CheckBox>(R.id.privacy_policy_check).isChecked = true
        tap(activity, R.id.next)
        idleUntil { activity.isFinishing }

        assertEquals("mobility://create-profile", shadowOf(activity).nextStartedActivity?.dataString)
        val user = Bindings.di.direct.instance<ProfileApi>().getUser()
        assertEquals("US" to "2025550123", user.mobilePhonePrefix to user.mobilePhoneNumber)
    }
}
