/*
 * Shows the SSO sign-in screen and serves as the view for SsoSignInPresenter. The presenter drives
 * it through the SsoSignInView callbacks, and the fragment reports taps and activity results back.
 * An Intent passed to launchIntent is started for a result, which AppAuth parses into a success or
 * an error for the presenter. Error notices are added as child fragments only while the fragment
 * is attached.
 */
package app.sso.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.notice.NoticeFragment
import app.navigation.Screen
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import base.BaseFragment
import seat.code.emobility.core.view.loading.Loading
import app.sso.R
import app.sso.databinding.SsoSignInBinding
import app.sso.di.ssoDi
import app.sso2.SsoAuthorizationError
import app.sso2.SsoAuthorizationResponse
import sso.signin.SsoSignInPresenter as SSOSignInPresenter
import fragments.getClassName
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import org.kodein.di.instance

class SsoSignInFragment : BaseFragment<SsoSignInBinding>(R.layout.fragment_sso_sign_in),
    SSOSignInPresenter.SsoSignInView {

    /**
     * Kodein resolves these from ssoDi lazily, on first access.
     */
    private val presenter: SSOSignInPresenter by ssoDi.instance()
    /**
     * Takes a possibly null Context and a function that builds a Screen from a String; navigateTo
     * forwards to it.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by ssoDi.instance()
    private val loading: Loading by ssoDi.instance()

    companion object Factory {
        fun create() = SsoSignInFragment()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SsoSignInBinding =
        SsoSignInBinding.inflate(inflater, container, false)

    /**
     * Registered in a property initializer, before the fragment is created, which AndroidX
     * requires; every result of a launch goes to onSignInResult.
     */
    private val signUpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSignInResult(it)
        }

    /**
     * A null savedInstanceState marks a fresh start rather than a recreation, and that flag goes
     * to the presenter.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) =
        presenter.bindView(this, savedInstanceState == null)

    override fun showLoading() = loading.show(this)
    override fun hideLoading() = loading.hide(this)

    override fun setupListeners() {
        binding.signUp.setOnClickListener(SignUpClickListener(fragment = this@SsoSignInFragment))
    }

    override fun launchIntent(intent: Intent) = signUpLauncher.launch(intent)

    /**
     * A result with no Intent returns here without telling the presenter.
     */
    private fun onSignInResult(result: ActivityResult) {
        val data = result.data ?: return
        val response = AuthorizationResponse.fromIntent(data)
        val error = AuthorizationException.fromIntent(data)

        // A parsed response takes priority over an error; if the Intent holds neither, nothing is
        // reported.
        when {
            response != null -> presenter.onSsoAuthorizationSucceeded(
                SsoAuthorizationResponse(
                    authorizationResponse = response
                )
            )

            error != null -> presenter.onSsoWebViewError(
                SsoAuthorizationError(
                    authorizationException = error
                )
            )
        }
    }

    /**
     * context is null while the fragment is detached, and that null is passed on unchanged.
     */
    override fun navigateTo(navigationCommand: (String) -> Screen) =
        navigate(context, navigationCommand)

    override fun close() = finishHostActivity()

    override fun showNetworkError() = showErrorMessageDialog()

    override fun showConnectionError() {
        // getString and childFragmentManager need an attached fragment, so while detached the
        // notice is dropped.
        if (isAdded) {
            childFragmentManager.beginTransaction().apply {
                // Each call adds another NoticeFragment under the same tag, so repeated errors can
                // stack notices.
                add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = getString(R.string.error_sso_connection_title),
                        subtitle = getString(R.string.error_sso_connection_subtitle),
                        action = getString(R.string.error_dialog_ok_button),
                        isCancelable = true
                    ),
                    getClassName(NoticeFragment::class)
                )
                // The answer can come while the app is in the background, after the state has been
                // saved, where a plain commit would throw.
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Follows the pattern of showConnectionError, with the token title and subtitle strings.
     */
    override fun showTimeoutError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().apply {
                add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = getString(R.string.error_sso_token_title),
                        subtitle = getString(R.string.error_sso_token_subtitle),
                        action = getString(R.string.error_dialog_ok_button),
                        isCancelable = true
                    ),
                    getClassName(NoticeFragment::class)
                )
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Follows the same pattern, with the general failure strings.
     */
    override fun showUnknownError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().apply {
                add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = getString(R.string.error_sso_fail_title),
                        subtitle = getString(R.string.error_sso_fail_subtitle),
                        action = getString(R.string.error_dialog_ok_button),
                        isCancelable = true,
                    ),
                    getClassName(NoticeFragment::class)
                )
                commitAllowingStateLoss()
            }
        }
    }

    // Ignores clicks that follow the previous accepted one within a second.
    private inner class SignUpClickListener(private val fragment: SsoSignInFragment) :
        View.OnClickListener {
        /**
         * Elapsed-realtime milliseconds of the last accepted click; 0 means none yet, so the first
         * click passes once the device has been up for over a second.
         */
        private var lastClick: Long = 0
        override fun onClick(view: View?) = with(fragment) {
            val now = SystemClock.elapsedRealtime()
            // Example: clicks at 5000, 5800 and 6001 ms; 5800 is dropped (800 ≤ 1000) and 6001 is
            // accepted (1001 > 1000), because a dropped click does not move lastClick.
            if (now.minus(lastClick) > 1000) {
                lastClick = SystemClock.elapsedRealtime()
                // Calls the outer fragment's presenter through with(fragment).
                presenter.onCupraSignIn()
            }
        }
    }
}
