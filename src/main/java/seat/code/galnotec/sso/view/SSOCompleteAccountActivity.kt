/*
 * Hosts the SSO complete-account screen by supplying its fragment to the base activity.
 */
package seat.code.galnotec.sso.view

import androidx.fragment.app.Fragment
import base.BaseActivity

internal class SSOCompleteAccountActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        return SSOCompleteAccountFragment.create()
    }
}
