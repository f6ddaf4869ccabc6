/*
 * Acts as a container whose presenter picks which child screen fills it: the sign-in chooser, a
 * continue screen, or the sign-up flow. The presenter is bound when the view is created and then
 * calls showLoginPrompt, showContinue, showSignUp or close. Swapping a child screen replaces the
 * fragment in the SignInIds container through the child fragment manager, and only while this
 * fragment is added. Back handling arrives through the FeatureFlag isEnabled callback, and the
 * close button is debounced to one accepted tap per second.
 */
package seat.code.galnotec.signin.chooser.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import continuescreen.ContinueFragment
import extensions.finishHostActivity
import extensions.prepareHostView
import app.feature.flags.FeatureFlag
import fragments.replaceFragment
import org.kodein.di.instance
import signinbinding.SignInComposerBinding
import signindi.signInDi
import signin.chooser.presentation.SignUpChooserPresenter as SignInComposerPresenter
import signin.chooser.presentation.SignUpChooserPresenter.SignUpView
import signinres.SignInIds
import signinres.SignInResources
import signup.startSignUp

public class SignInComposerFragment :
    BaseFragment<SignInComposerBinding>(SignInResources.layout),
    SignUpView, FeatureFlag {

    private val presenter: SignInComposerPresenter by signInDi.instance()

    override fun setupListeners() {
        var lastCloseClick = 0L
        binding.close.setOnClickListener {
            val currentClick = SystemClock.elapsedRealtime()
            // Same one-second debounce as the chooser buttons: the timestamp is kept in the
            // closure and starts at 0.
            if (currentClick - lastCloseClick > 1_000) {
                lastCloseClick = SystemClock.elapsedRealtime()
                presenter.onCloseClicked()
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SignInComposerBinding {
        return SignInComposerBinding.inflate(inflater, container, false)
    }

    override fun showSignUp() {
        startSignUp()
    }

    override fun isEnabled(): Boolean {
        // Calling this has a side effect: it reports a back press to the presenter and always
        // returns true.
        presenter.onBackPressed()
        return true
    }

    override fun showLoginPrompt() {
        val containerId = SignInIds.containerId
        // Using childFragmentManager on a fragment that is not added would fail, so a late
        // presenter call is ignored instead.
        if (isAdded.not()) {
            return
        }
        // Replacing rather than adding keeps only one child screen in the container.
        childFragmentManager.replaceFragment(
            containerId = containerId,
            fragment = SignInChooserFragment.create()
        )
    }

    override fun showContinue() {
        val containerId = SignInIds.containerId
        if (isAdded.not()) {
            return
        }
        childFragmentManager.replaceFragment(
            containerId = containerId,
            fragment = ContinueFragment.create()
        )
    }

    override fun close() {
        finishHostActivity()
    }

    fun requireFragmentView() {
        // Thin wrapper that exposes the prepareHostView extension to callers.
        prepareHostView()
    }

    public companion object {
        public fun create(): SignInComposerFragment {
            return SignInComposerFragment()
        }
    }
}
