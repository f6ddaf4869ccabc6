package seat.code.galnotec.pritavio.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class PritaVioRegistrationActivity : BaseActivity() {
    /**
     * Hosts PaymentWebViewFragment, not PritaVioFragment, built through its create
     * factory.
     */
    override fun createFragment(): Fragment = PaymentWebViewFragment.create()
}
