/*
 * Runs the launcher screen's startup flow and acts as the view for two presenters, both bound in
 * the presenter hook. The launcher presenter decides what happens next. It can navigate to home or
 * login through the injected navigate function, show a non-cancelable notice for a missing profile
 * or a network error, or close the host activity. The multi-project presenter can open the project
 * selector. Preparing the app configuration is rerun when the selector returns result code 412,
 * when the network notice is dismissed, and when onRetry is called.
 */
package seat.code.galnotec.splash.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import base.BaseLayoutFragment
import app.intent.contract.IntentPassThroughContract
import extensions.buildIntent
import fragments.getClassName
import splash.launcher.LauncherPresenter
import app.navigation.Screen
import app.navigation.SignInChooserRoute
import app.navigation.mainLink
import app.notice.NoticeFragment
import org.kodein.di.instance
import projectselector.MultiProjectPresenter
import seat.code.galnotec.projectselector.ui.view.ProjectSelectorActivity
import splash.R
import splashdi.splashDi
import extensions.finishHostActivity

/**
 * Content of the launcher screen.
*/
@SuppressWarnings("TooManyFunctions")
internal class LauncherFragment: BaseLayoutFragment(R.layout.fragment_launcher), LauncherPresenter.LauncherView, MultiProjectPresenter.ScreenActions {

    // region init
    companion object {
        fun create(): LauncherFragment {
            return LauncherFragment()
        }
    }

    // region dependencies
    private val multiProjectPresenter: MultiProjectPresenter by splashDi().instance()

    private val launcherPresenter: LauncherPresenter by splashDi().instance()

    /**
     * Injected navigation function; showMessage hands it the current context and a lambda that
     * builds the target Screen from a String.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by splashDi().instance()
    // endregion

    // result code 412 from the project selector restarts the app configuration
    private val projectSelectorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(IntentPassThroughContract()) { result ->
            if (result.resultCode == 412) {
                // Any other result code is ignored, so the launcher stays as it is.
                launcherPresenter.onPrepareAppConfiguration()
            }
        }

    override fun onBindPresenter(savedInstanceState: Bundle?) {
        // The second argument is true only when there is no saved state, that is, on a fresh
        // creation rather than a recreation.
        multiProjectPresenter.bindView(this, savedInstanceState == null)
        launcherPresenter.bindView(this, savedInstanceState == null)
    }
    // endregion

    override fun showProfileDoesNotExistDialog() {
        // Skipped when the fragment is not attached, because getString and childFragmentManager
        // both need a host.
        if (isAdded) {
            val fragmentTag = NoticeFragment::class.getClassName()
            val ft = childFragmentManager.beginTransaction()

            val fragment = NoticeFragment.create(
                icon = R.drawable.ic_notice,
                iconTint = R.color.notice_background,
                title = getString(R.string.profile_dont_exist_error_title),
                action = getString(R.string.dialog_button_understood),
                isCancelable = false,
                onDismiss = launcherPresenter::onDismissProfileDoesNotExistDialog,
            )

            ft.add(fragment, fragmentTag)
            ft.commit()
        }
    }

    override fun showHomeScreen() = showMessage(mainLink())

    override fun showLoginScreen() = showMessage(SignInChooserRoute.route)

    override fun showMessage(command: (String) -> Screen) {
        navigate(context, command)
        // Passing 0 for both arguments turns off the enter and exit animations for the navigation
        // just started.
        activity?.overridePendingTransition(0, 0)
    }

    override fun close() {
        finishHostActivity()
    }

    override fun showNetworkError() {
        if (isAdded) {
            val fragmentTag = NoticeFragment::class.getClassName()
            val ft = childFragmentManager.beginTransaction()

            val fragment = NoticeFragment.create(
                icon = R.drawable.ic_notice,
                iconTint = R.color.notice_background,
                title = getString(R.string.core_network_error_title),
                subtitle = getString(R.string.core_network_error_subtitle),
                action = getString(R.string.core_network_error_button),
                isCancelable = false,
                onDismiss = { launcherPresenter.onPrepareAppConfiguration() },
            )

            ft.add(fragment, fragmentTag)
            ft.commit()
        }
    }

    override fun openProjectSelector() {
        context?.let {
            // Nothing is launched when the fragment has no context or when buildIntent returns
            // null.
            buildIntent(it, ProjectSelectorActivity::class.java)?.let(projectSelectorLauncher::launch)
        }
    }

    override fun onRetry() {
        launcherPresenter.onPrepareAppConfiguration()
    }
}
