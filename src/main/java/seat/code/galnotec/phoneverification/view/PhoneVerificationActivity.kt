/*
 * Starts phone verification from the launching URI: the email, pwd and phone query parameters are
 * URL-decoded as UTF-8 and passed with a sendCodeOnLaunch flag to
 * PhoneVerificationFragment.newInstance. Each property reads the intent again on every access.
 */
package seat.code.galnotec.phoneverification.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import java.net.URLDecoder
import seat.code.emobility.phoneverification.view.PhoneVerificationFragment

class PhoneVerificationActivity : BaseActivity() {

    /**
     * Throws IllegalArgumentException when the intent, its data or the parameter is missing, so
     * createFragment fails instead of building the fragment.
     */
    private val email: String
        get() = intent?.data?.getQueryParameter("email")?.let { URLDecoder.decode(it, "UTF-8") }
            ?: throw IllegalArgumentException("The email argument must not be null.")

    private val password: String
        get() = intent?.data?.getQueryParameter("pwd")?.let { URLDecoder.decode(it, "UTF-8") }
            ?: throw IllegalArgumentException("The password argument must not be null.")

    private val phoneNumber: String
        get() = intent?.data?.getQueryParameter("phone")?.let { URLDecoder.decode(it, "UTF-8") }
            ?: throw IllegalArgumentException("The phone number argument must not be null.")

    private val sendCodeOnLaunch: Boolean
        get() = intent?.data?.getQueryParameter("sendCodeOnLaunch")?.toBoolean() ?: false

    override fun createFragment(): Fragment =
        PhoneVerificationFragment.newInstance(email, password, phoneNumber, sendCodeOnLaunch)
}
