/*
 * Hosts the passes screen by handing BaseActivity a fresh PassesFragment.
 */
package seat.code.galnotec.passes.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class PassesActivity : BaseActivity() {

    override fun createFragment(): Fragment = PassesFragment.create()

}
