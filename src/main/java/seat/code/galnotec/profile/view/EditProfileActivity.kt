/*
 * Hosts the profile editing screen by handing BaseActivity an EditProfileFragment.
 */
package seat.code.galnotec.profile.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class EditProfileActivity : BaseActivity() {

    override fun createFragment(): Fragment = EditProfileFragment.create()
}
