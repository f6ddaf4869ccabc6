package seat.code.galnotec.pritavio.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import seat.code.emobility.paymentaddmethod.view.PaymentWebViewFragment

class PritaVioRegistrationActivity : BaseActivity() {
    /**
     * Hosts PaymentWebViewFragment, not PritaVioFragment, built through its create
     * factory.
     */
    override fun createFragment(): Fragment = PaymentWebViewFragment.newInstance()
}
