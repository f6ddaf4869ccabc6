/*
 * Builds a menu screen from child fragments, each in its own container, and keeps them in step
 * with the state that MenuComposerViewModel emits. onViewCreated starts two collectors. The state
 * collector runs every show helper, and each helper fills or empties one container. The event
 * collector turns one-shot actions into closing the menu or navigating. Child callbacks, resumes
 * and app-version taps send events back through handleEvent. Dependencies come lazily from the
 * Kodein container held by AppDiHolder, and the view-model factory relies on this fragment being
 * DIAware.
 */
package menu.composer.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.menu.ui.ContactSupportFragment
import app.menu.ui.LoginFragment
import app.menu.ui.MenuFragment
import app.menu.ui.NotificationsFragment
import app.menu.ui.ProfileFragment
import app.menu.ui.ServiceHoursFragment
import app.menu.ui.SwitchProjectFragment
import app.menu.ui.TripsHistoryFragment
import app.menu.ui.WalletFragment
import app.navigation.DevelopmentRoute
import app.ui.extensions.viewBinding
import app.ui.extensions.launchRepeatOnLifecycle
import app.unpair.UnpairMotorcycleFragment
import dependencies.AppDiHolder
import fragments.removeChildFragment
import fragments.replaceFragment
import kotlinx.coroutines.launch
import menu.ui.MenuAction
import menu.ui.MenuSection
import menu.ui.viewmodel.MenuComposerViewModel
import mu.DIAware
import mu.direct
import mu.instance
import org.kodein.di.DI
import pu.generic
import res.FragmentContainers
import res.FragmentLayouts
import app.navigation.Screen
import seat.code.emobility.menu.databinding.MenuComposerBinding
import seat.code.emobility.root.view.GalnotecRootFragment

class MenuComposerFragment : Fragment(FragmentLayouts.menuComposer), DIAware {

    companion object Factory {
        /**
         * The callback lives only in memory, not in the arguments Bundle. A fragment the system
         * recreates through the no-arg constructor asks its root's presenter, as the root's own callback does.
         */
        fun create(onCloseMenu: () -> Unit): MenuComposerFragment {
            return MenuComposerFragment().apply {
                this.onCloseMenu = onCloseMenu
            }
        }
    }

    /**
     * Resolved on first use. ViewModelFactory reaches it through the DIAware cast, so the view
     * model is only built once di can be read.
     */
    override val di: DI by lazy { AppDiHolder.instance().di }

    /**
     * Scoped to this fragment, so it outlives view recreation but not the fragment itself.
     */
    private val viewModel: MenuComposerViewModel by viewModels { ViewModelFactory(this, null) }

    private val binding: MenuComposerBinding by viewBinding(MenuComposerBinding::bind)

    /**
     * Takes a nullable Context and a route builder. At present it is only called with
     * DevelopmentRoute.route for CloseAction.
     */
    private val navigateTo: (Context?, (String) -> Screen) -> Unit by AppDiHolder.instance().instance()

    /**
     * This is the fallback when create was not used. The safe calls make it do nothing if the
     * parent is not a GalnotecRootFragment or its presenter is null.
     */
    private var onCloseMenu: (() -> Unit)? = { (parentFragment as? GalnotecRootFragment)?.presenter?.onDismiss() }

    /**
     * Every show helper checks isAdded before touching childFragmentManager, because reading that
     * manager on a fragment that is not attached throws IllegalStateException. A true flag passes
     * a newly built child to replaceFragment on each state emission. A false flag removes the
     * child only if the container already holds one of the expected type.
     */
    private fun showAccountItem(visible: Boolean) {
        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.account,
                    fragment = MenuFragment.newInstance {
                        // Like most children here, this one reports back with HomeSection, so the
                        // view model decides what happens next.
                        viewModel.handleEvent(MenuSection.HomeSection)
                    },
                )
            }
        } else {
            if (isAdded) {
                (childFragmentManager.findFragmentById(FragmentContainers.account) as? MenuFragment)?.let {
                    removeChildFragment(this@MenuComposerFragment, it)
                }
            }
        }
    }

    private fun showHelpItem(visible: Boolean) {
        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.help,
                    fragment = ContactSupportFragment.newInstance {
                        viewModel.handleEvent(MenuSection.HomeSection)
                    },
                )
            }
        } else {
            if (isAdded) {
                (childFragmentManager.findFragmentById(FragmentContainers.help) as? ContactSupportFragment)?.let {
                    removeChildFragment(this, it)
                }
            }
        }
    }

    private fun showSwitchProject(visible: Boolean) {
        // The divider is set before the isAdded check, so it follows the flag even when the
        // children cannot be changed.
        binding.dividerSwitchProject.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.switchProject,
                    fragment = SwitchProjectFragment.create {
                        viewModel.handleEvent(MenuSection.HomeSection)
                    }
                )
            }
        } else {
            if (isAdded) {
                (childFragmentManager.findFragmentById(FragmentContainers.switchProject) as? SwitchProjectFragment)?.let {
                    removeChildFragment(this@MenuComposerFragment, it)
                }
            }
        }
    }

    /**
     * This container is never emptied. userLoggedIn = true puts a ProfileFragment in the settings
     * slot, and false replaces it with a LoginFragment.
     */
    private fun showSettingsItem(visible: Boolean) {
        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.settings,
                    fragment = ProfileFragment.create {
                        viewModel.handleEvent(MenuSection.HomeSection)
                    },
                )
            }
        } else {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.settings,
                    fragment = LoginFragment.newInstance {
                        viewModel.handleEvent(MenuSection.HomeSection)
                    },
                )
            }
        }
    }

    private fun showFeedbackItem(visible: Boolean) {
        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.feedback,
                    fragment = NotificationsFragment.newInstance {
                        viewModel.handleEvent(MenuSection.HomeSection)
                    },
                )
            }
        } else {
            if (isAdded) {
                (childFragmentManager.findFragmentById(FragmentContainers.feedback) as? NotificationsFragment)?.let {
                    removeChildFragment(this, it)
                }
            }
        }
    }

    private fun showNotificationsItem(visible: Boolean) {
        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.notifications,
                    fragment = ServiceHoursFragment.newInstance {
                        viewModel.handleEvent(MenuSection.HomeSection)
                    },
                )
            }
        } else {
            if (isAdded) {
                (childFragmentManager.findFragmentById(FragmentContainers.notifications) as? ServiceHoursFragment)?.let {
                    removeChildFragment(this, it)
                }
            }
        }
    }

    private fun showProfileItem(visible: Boolean) {
        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.profile,
                    fragment = TripsHistoryFragment.create {
                        viewModel.handleEvent(MenuSection.HomeSection)
                    },
                )
            }
        } else {
            if (isAdded) {
                (childFragmentManager.findFragmentById(FragmentContainers.profile) as? TripsHistoryFragment)?.let {
                    removeChildFragment(this, it)
                }
            }
        }
    }

    /**
     * UnpairMotorcycleFragment is built with no callback, so this section never sends HomeSection
     * back.
     */
    private fun showLanguageItem(visible: Boolean) {
        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.language,
                    fragment = UnpairMotorcycleFragment.create(),
                )
            }
        } else {
            if (isAdded) {
                (childFragmentManager.findFragmentById(FragmentContainers.language) as? UnpairMotorcycleFragment)?.let {
                    removeChildFragment(this, it)
                }
            }
        }
    }

    private fun showSupportItem(visible: Boolean) {
        if (visible) {
            if (isAdded) {
                replaceFragment(
                    fragmentManager = childFragmentManager,
                    containerViewId = FragmentContainers.support,
                    fragment = WalletFragment.create {
                        viewModel.handleEvent(MenuSection.HomeSection)
                    },
                )
            }
        } else {
            if (isAdded) {
                (childFragmentManager.findFragmentById(FragmentContainers.support) as? WalletFragment)?.let {
                    removeChildFragment(this, it)
                }
            }
        }
    }

    /**
     * Both collectors are tied to viewLifecycleOwner, so a recreated view starts new ones and the
     * old ones end with the old view.
     */
    private fun observeStates() {
        // Runs for the whole view lifecycle, not just while started, so BackAction and
        // CloseAction still fire when the menu is in the background.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventsFlow.collect { action ->
                when (action) {
                    MenuAction.BackAction -> onCloseMenu?.invoke()
                    MenuAction.CloseAction -> navigateTo(context, DevelopmentRoute.route)
                }
            }
        }

        // The state is collected only while the view is at least STARTED, and collection restarts
        // on each start. The first state after a restart therefore runs all nine helpers again.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each emission applies every flag in this fixed order. A section whose flag has not
            // changed is still rebuilt when it is visible.
            viewModel.state.collect { state ->
                showAccountItem(state.configurableLinksVisible)
                showHelpItem(state.contactSupportVisible)
                showSwitchProject(state.exitProjectVisible)
                showProfileItem(state.tripHistoryVisible)
                showFeedbackItem(state.notificationsVisible)
                showNotificationsItem(state.serviceHoursVisible)
                showLanguageItem(state.unpairMotorcycleVisible)
                showSettingsItem(state.userLoggedIn)
                showSupportItem(state.walletVisible)
            }
        }
    }

    private fun setupAppVersionClick() {
        // The timestamp lives in the listener's closure, so it resets whenever the view and this
        // listener are recreated. Because it starts at zero, the first tap passes once the device
        // has been up for more than a second.
        var lastClickTime = 0L
        binding.appVersion.setOnClickListener {
            // Ignores repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                viewModel.handleEvent(MenuSection.SettingsSection)
            }
        }
    }

    /**
     * Public, so a host can send the same HelpSection event that every onResume sends.
     */
    fun dispatchResumeEvent() {
        viewModel.handleEvent(MenuSection.HelpSection)
    }

    override fun onResume() {
        super.onResume()

        // Fires on each resume, including the first one after creation.
        dispatchResumeEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collectors are started before the click listener is attached, and both need the view
        // binding to exist.
        observeStates()

        setupAppVersionClick()
    }

    /**
     * Builds the view model from the DI container instead of through a constructor. Whatever
     * modelClass is asked for, it returns a new MenuComposerViewModel from the Kodein provider,
     * cast to T.
     */
    private class ViewModelFactory(
        private val fragment: Fragment,
        private val arg: Any?,
    ) : ViewModelProvider.Factory {
        /**
         * The cast to DIAware holds because MenuComposerFragment implements it.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return (fragment as DIAware).direct
                .directDI
                .Provider(generic<MenuComposerViewModel>())
                .invoke() as T
        }
    }
}
