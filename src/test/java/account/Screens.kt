package account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.countrycode.CountryCodeBottomSheet
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import testing.idleUntil

/** Every fragment that [activity] shows, nested ones included. */
fun allFragments(activity: FragmentActivity): List<Fragment> {
    fun below(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::below)
    return activity.supportFragmentManager.fragments.flatMap(::below)
}

/** Taps the view [id] of [activity] once it shows, a second after the last tap, as the screens' taps are throttled. */
fun tap(activity: Activity, id: Int) {
    idleUntil { activity.findViewById<View>(id)?.isShown == true }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    activity.requireViewById<View>(id).performClick()
}

/** Starts the screen that the app's manifest gives [link]. */
fun openLink(link: Intent): FragmentActivity {
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName(RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name) as Class<Activity>
    return Robolectric.buildActivity(screen, link).setup().get() as FragmentActivity
}

/** Taps [field] on [activity] and gives the country-code sheet that it opens. */
fun openCountryCodes(activity: FragmentActivity, field: Int): CountryCodeBottomSheet {
    tap(activity, field)
    var sheet: CountryCodeBottomSheet? = null
    idleUntil { sheet = allFragments(activity).filterIsInstance<CountryCodeBottomSheet>().firstOrNull { it.view != null }; sheet != null }
    return sheet!!
}

/** Picks the sheet's first country code (the device's own) for [field] on [activity]. */
fun pickFirstCountryCode(activity: FragmentActivity, field: Int) {
    openCountryCodes(activity, field).binding.defaultCountryCode.root.performClick()
    idleUntil { activity.requireViewById<EditText>(field).text.isNotEmpty() }
}

/** Completes the account on the SSO complete-account screen [activity]: the sheet's first country code, [phone], both consents. */
fun completeAccount(activity: FragmentActivity, phone: String) {
    pickFirstCountryCode(activity, R.id.country_code)
    activity.requireViewById<EditText>(R.id.phone).setText(phone)
    activity.requireViewById<CheckBox>(R.id.terms_and_conditions_check).isChecked = true
    activity.requireViewById<CheckBox>(R.id.privacy_policy_check).isChecked = true
    tap(activity, R.id.next)
    idleUntil { activity.isFinishing }
}
