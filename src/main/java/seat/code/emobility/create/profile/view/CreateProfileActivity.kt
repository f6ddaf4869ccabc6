/*
 * Hosts CreateProfileFragment by returning a new instance from createFragment.
 */
package seat.code.emobility.create.profile.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class CreateProfileActivity: BaseActivity() {

    override fun createFragment(): Fragment = CreateProfileFragment.create()
}
