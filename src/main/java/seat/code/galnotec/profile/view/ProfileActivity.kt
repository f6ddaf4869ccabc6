/*
 * Hosts the main profile screen, supplying BaseActivity a ProfileComposerFragment.
 */
package seat.code.galnotec.profile.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class ProfileActivity : BaseActivity() {

    override fun createFragment(): Fragment = ProfileComposerFragment.create()
}
