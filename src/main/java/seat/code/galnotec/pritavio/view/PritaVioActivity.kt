package seat.code.galnotec.pritavio.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class PritaVioActivity : BaseActivity() {
    /**
     * Hosts a new PritaVioFragment built through its create factory.
     */
    override fun createFragment(): Fragment = PritaVioFragment.create()
}
