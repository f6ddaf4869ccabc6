/*
 * Gives BaseActivity a new SignUpFragment each time createFragment is called.
 */
package seat.code.galnotec.signup.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class SignUpActivity : BaseActivity() {
    override fun createFragment(): Fragment = SignUpFragment.newInstance()
}
