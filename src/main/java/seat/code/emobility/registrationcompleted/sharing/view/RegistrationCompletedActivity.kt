/*
 * Hosts the registration-completed screen by returning a new RegistrationCompletedFragment from
 * the base activity's fragment hook.
 */
package seat.code.emobility.registrationcompleted.sharing.view

import androidx.fragment.app.Fragment
import base.BaseActivity

internal class RegistrationCompletedActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        return RegistrationCompletedFragment.create()
    }
}
