/*
 * Opens CardFragment from a deep link with its cardNumber query parameter, or null when that is
 * missing or blank.
 */
package seat.code.galnotec.card.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class CardActivity : BaseActivity() {

    override fun createFragment(): Fragment =
        CardFragment.create(getCardNumberFromIntent())

    private fun getCardNumberFromIntent(): String? =
        intent.data?.getQueryParameter("cardNumber")?.takeUnless(String::isBlank)
}
