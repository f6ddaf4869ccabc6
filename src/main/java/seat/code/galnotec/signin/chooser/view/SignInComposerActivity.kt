/*
 * Hosts the sign-in flow by supplying a fresh SignInComposerFragment as its content.
 */
package seat.code.galnotec.signin.chooser.view

import androidx.fragment.app.Fragment
import base.BaseActivity

public class SignInComposerActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        return SignInComposerFragment.create()
    }
}
