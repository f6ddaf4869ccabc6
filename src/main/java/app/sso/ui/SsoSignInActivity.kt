package app.sso.ui

import androidx.fragment.app.Fragment
import base.BaseActivity

/** The host of the sign-in screen that the sign-in link opens. */
class SsoSignInActivity : BaseActivity() {
    override fun createFragment(): Fragment = SsoSignInFragment.create()
}
