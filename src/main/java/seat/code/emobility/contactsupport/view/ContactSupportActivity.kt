/*
 * Supplies BaseActivity with a fresh ContactSupportFragment through createFragment.
 */
package seat.code.emobility.contactsupport.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class ContactSupportActivity : BaseActivity() {
    override fun createFragment(): Fragment = ContactSupportFragment.newInstance()
}
