/*
 * Builds the phone-verification Screen, carrying the email, password, optional phone number and a
 * send-code-on-launch switch as link parameters. The three text values are URL-encoded as UTF-8
 * before being added. The Screen requires onboarding, and its requireSession is taken from the
 * strict-session flag at each call.
 */
package app.navigation

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import app.config.FeatureFlags

internal object PhoneVerificationRoute {

    val factory: (String, String, String?, Boolean) -> (String) -> Screen =
        { email: String, password: String, phoneNumber: String?, sendCodeOnLaunch: Boolean ->
            PhoneVerificationFactory(email, password, phoneNumber, sendCodeOnLaunch)
        }

    internal class PhoneVerificationFactory(
        private val email: String,
        private val password: String,
        private val phoneNumber: String?,
        private val sendCodeOnLaunch: Boolean
    ) : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            // URLEncoder applies form encoding, so a space becomes "+" and "@" becomes "%40"; a
            // null phone number is sent as an encoded empty value instead of being dropped.
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("phone-verification")
                .param("email", URLEncoder.encode(email, StandardCharsets.UTF_8.name()))
                .param("pwd", URLEncoder.encode(password, StandardCharsets.UTF_8.name()))
                .param("phone", URLEncoder.encode(phoneNumber.orEmpty(), StandardCharsets.UTF_8.name()))
                .param("sendCodeOnLaunch", sendCodeOnLaunch.toString())
                .build()

            val screen = Screen(
                link = screenLink,
                onboardingRequired = true,
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}
