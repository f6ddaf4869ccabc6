package continuescreen

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.navigation.Screen
import app.navigation.main
import org.kodein.di.instance
import seat.code.emobility.R
import signindi.signInDi

/** The guest's side of the sign-in screen: the guest goes on to the home without an account, and the screen closes. */
class ContinueFragment : Fragment(R.layout.sign_in_continue) {

    private val navigate: (Context?, (String) -> Screen) -> Unit by signInDi.instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.continue_button).setOnClickListener {
            navigate(context, main)
            activity?.finish()
        }
    }

    companion object {
        fun create() = ContinueFragment()
    }
}
