package continuescreen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import seat.code.emobility.R

/** The guest's side of the sign-in screen: the guest goes on without an account, and the screen closes. */
class ContinueFragment : Fragment(R.layout.sign_in_continue) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.continue_button).setOnClickListener { activity?.finish() }
    }

    companion object {
        fun create() = ContinueFragment()
    }
}
