package app.navigation

import routing.Screen
import routing.ScreenLink

internal object PhoneCallRoute {

    val factory: (String) -> (String) -> Screen = { phone ->
        PhoneCallFactory(phone)
    }

    internal class PhoneCallFactory(
        private val phone: String
    ) : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = ScreenLink.parse("tel:$phone")

            val screen = Screen(
                link = screenLink
            )

            return screen
        }
    }
}
