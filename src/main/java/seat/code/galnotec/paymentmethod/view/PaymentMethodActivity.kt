/*
 * Hosts the payment method screen by supplying a new PaymentMethodFragment.
 */
package seat.code.galnotec.paymentmethod.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class PaymentMethodActivity : BaseActivity() {

    override fun createFragment(): Fragment = PaymentMethodFragment.create()
}
