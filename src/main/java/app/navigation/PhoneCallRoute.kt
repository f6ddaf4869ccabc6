/*
 * Builds a Screen whose link is a tel: link for the captured phone number, produced with
 * DeepLink.parse instead of the builder.
 */
package app.navigation

internal object PhoneCallRoute {

    val factory: (String) -> (String) -> Screen = { phone ->
        PhoneCallFactory(phone)
    }

    internal class PhoneCallFactory(
        private val phone: String
    ) : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = DeepLink.parse("tel:$phone")

            // Every other Screen argument stays at its default.
            val screen = Screen(
                link = screenLink
            )

            return screen
        }
    }
}
