/*
 * Hosts CreditsFragment by returning a new instance from createFragment.
 */
package seat.code.emobility.credits.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class CreditsActivity: BaseActivity() {

    override fun createFragment(): Fragment = CreditsFragment.create()
}
