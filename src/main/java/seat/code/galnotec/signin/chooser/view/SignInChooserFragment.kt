/*
 * Lets the user choose between signing in and signing up, and handles navigation and closing for
 * the presenter. Both buttons are debounced so that repeated taps within one second reach the
 * presenter only once. The presenter is bound when the view is created and then calls back to set
 * the title text, to navigate, or to close the host activity. Navigation is delegated to a
 * function taken from the sign-in DI container, which receives the fragment's context.
 */
package seat.code.galnotec.signin.chooser.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import extensions.finishHostActivity
import app.navigation.Screen
import org.kodein.di.instance
import signinbinding.SignInChooserBinding
import signindi.signInDi
import signin.chooser.presentation.SignInChooserPresenter
import signin.chooser.presentation.SignInChooserPresenter.SignInView
import signinres.SignInResources
import signinres.SignInStrings

public class SignInChooserFragment :
    BaseFragment<SignInChooserBinding>(SignInResources.layout),
    SignInView {

    private val presenter: SignInChooserPresenter by signInDi.instance()
    /**
     * Injected navigation function: it takes a possibly null Context and a builder that turns a
     * String into a Screen, and navigate() below forwards to it.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by signInDi.instance()

    override fun setupListeners() {
        // Lives in the listener's closure, so it keeps its value across clicks; it starts at 0, so
        // the first tap passes the check.
        var signInLastClick = 0L
        binding.signIn.setOnClickListener {
            val currentClick = SystemClock.elapsedRealtime()
            // Taps at 5000 ms and 5600 ms differ by 600, so the second is dropped; a tap at 6100
            // ms differs by 1100 and is accepted.
            if (currentClick - signInLastClick > 1_000) {
                signInLastClick = SystemClock.elapsedRealtime()
                presenter.onSignInClicked()
            }
        }
        // Separate timestamp, so a sign-up tap is not blocked by a recent sign-in tap.
        var signUpLastClick = 0L
        binding.signUp.setOnClickListener {
            val currentClick = SystemClock.elapsedRealtime()
            if (currentClick - signUpLastClick > 1_000) {
                signUpLastClick = SystemClock.elapsedRealtime()
                presenter.onSignUpClicked()
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // True only when there is no saved state, marking a first start for the presenter.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SignInChooserBinding {
        return SignInChooserBinding.inflate(inflater, container, false)
    }

    override fun navigate(command: (String) -> Screen) {
        // Fragment.context is null once the fragment is detached, and that null is passed on
        // unchanged.
        navigate.invoke(context, command)
    }

    override fun showSignInPrompt() {
        binding.title.text = getString(SignInStrings.signInPrompt)
    }

    override fun showProjectName(projectName: String) {
        // Replaces the generic sign-in prompt with a title that includes the project name;
        // whichever call comes last decides the title.
        binding.title.text =  getString(SignInStrings.projectNamePrompt, projectName)
    }

    override fun close() {
        finishHostActivity()
    }

    public companion object {
        public fun create(): SignInChooserFragment {
            return SignInChooserFragment()
        }
    }
}
