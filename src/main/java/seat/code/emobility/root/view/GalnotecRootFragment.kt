/*
 * An Android fragment screen that hosts three child fragments, a menu button, a service selector
 * and several warning banners, and passes user actions to two injected presenters. The presenters
 * drive the screen back through the View callbacks this class implements. onViewCreated binds both
 * presenters and then sets the pending-documents text. Each click handler ignores repeat clicks
 * for one second, keeping its last time in a local captured by the listener lambda. Work that
 * touches childFragmentManager is skipped while the fragment is not added.
 */
package seat.code.emobility.root.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import base.BaseFragment
import menu.composer.ui.MenuComposerFragment
import crash.CrashReporter
import databinding.EmobilityRootBinding
import emobilityroot.R
import extensions.disableThrottled
import extensions.enableThrottled
import extensions.foregroundColor
import ui.applyUnderline
import app.feature.flags.FeatureFlag
import fragments.getClassName
import fragments.hideView
import fragments.replaceFragment
import fragments.showView
import injection.galnotecRootDi
import logging.Logger
import ec0.MainFragment
import menusheet.MenuSheetFragment
import app.navigation.Screen
import org.kodein.di.instance
import presentation2.CheckWarningBannerPresenter
import seat.code.emobility.root.presentation.MainServiceComposerPresenter
import services.ServiceFragments
import spans.appendAll

class GalnotecRootFragment :
    BaseFragment<EmobilityRootBinding>(R.layout.galnotec_root),
    MainServiceComposerPresenter.View,
    CheckWarningBannerPresenter.View,
    FeatureFlag {

    companion object {
        fun create() = GalnotecRootFragment()
    }

    /**
     * An injected function that takes a context and a factory from String to Screen;
     * showErrorMessage passes its command to it unchanged.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit
            by galnotecRootDi.instance()

    internal val presenter: MainServiceComposerPresenter
            by galnotecRootDi.instance()

    private val checkWarningBannerPresenter: CheckWarningBannerPresenter
            by galnotecRootDi.instance()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EmobilityRootBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // firstTime is true only when there is no saved state, so after a recreation both
        // presenters get false.
        presenter.bindView(view = this, firstTime = savedInstanceState == null)
        checkWarningBannerPresenter.bindView(view = this, firstTime = savedInstanceState == null)
        // Only sets this banner's text; whether it shows is left to showServiceActive and
        // hideServiceBanner.
        bindPendingDocumentsWarning()
    }

    override fun disableMenuButton() {
        binding.menuButton.disableThrottled()
    }

    override fun resetPanels() {
        // childFragmentManager throws when the fragment is not attached, so the menu composer is
        // only looked up when added; the panel reset below runs either way.
        if (isAdded) {
            (childFragmentManager.findFragmentByTag(MenuComposerFragment::class.getClassName())
                    as? MenuComposerFragment)
                ?.dispatchResumeEvent()
        }
        binding.panels.reset(binding.panelTarget)
    }

    override fun showAllFragments() {
        // The tertiary, secondary and primary containers are filled in that order, and each step
        // is skipped on its own while not added.
        showTertiaryFragment()
        showSecondaryFragment()
        showPrimaryFragment()
    }

    override fun hideServiceBanner() {
        binding.pendingDocumentsWarning.root.hideView()
    }

    override fun setServiceName(serviceName: String) {
        binding.serviceSelector.text = serviceName
    }

    override fun hideAllBanners() {
        binding.outsideServiceHoursWarning.root.hideView()
    }

    override fun showServiceHoursWarning() {
        binding.outsideServiceHoursWarning.root.showView()
    }

    /**
     * Hides the pending-verification banner and shows nothing.
     */
    override fun showServiceSuspended() {
        binding.pendingVerificationDocumentsWarning.root.hideView()
    }

    override fun showManualRequired() {
        setWarningText(
            textView = binding.userBlockedWarning.warningView,
            titleRes = R.string.user_blocked_title,
            actionRes = R.string.user_blocked_action
        )
        binding.userBlockedWarning.root.showView()
        // Needed because showProfileExpired may have left this banner disabled.
        binding.userBlockedWarning.root.isEnabled = true
        // Clicks within a second of the last handled one are ignored.
        var lastClickTime = 0L
        // Each call installs a new listener with a fresh counter that replaces the earlier one, so
        // the first click after that is handled. For example, clicks at 5000 ms and 6001 ms are
        // handled and one at 5800 ms is ignored (800 is not over 1000); a gap of exactly 1000 ms
        // is also ignored.
        binding.userBlockedWarning.root.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                // The manual-required state sends the secondary banner action, while
                // showPaymentFailed sends the primary action from the same banner view.
                checkWarningBannerPresenter.onBannerSecondaryAction()
            }
        }
    }

    override fun enableMenuButton() {
        binding.menuButton.enableThrottled()
    }

    override fun showDocumentsPending() {
        binding.pendingVerificationDocumentsWarning.root.showView()
    }

    override fun showUnknownError() {
        binding.userBlockedWarning.root.hideView()
    }

    override fun showServiceActive() {
        binding.pendingDocumentsWarning.root.showView()
    }

    override fun showPaymentFailed() {
        setWarningText(
            textView = binding.userBlockedWarning.warningView,
            titleRes = R.string.payment_failed_title,
            actionRes = R.string.payment_failed_action
        )
        binding.userBlockedWarning.root.showView()
        binding.userBlockedWarning.root.isEnabled = true
        // Clicks within a second of the last handled one are ignored.
        var lastClickTime = 0L
        binding.userBlockedWarning.root.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                checkWarningBannerPresenter.onBannerPrimaryAction()
            }
        }
    }

    override fun showProfileExpired() {
        binding.userBlockedWarning.root.showView()
        // Plain text with no underline or colour, unlike the texts built by setWarningText.
        binding.userBlockedWarning.warningView.text = getString(R.string.profile_expired)
        // Clicks are blocked through isEnabled, not by removing the listener an earlier banner
        // state installed. showManualRequired and showPaymentFailed set isEnabled back.
        binding.userBlockedWarning.root.isEnabled = false
    }

    override fun stopServiceSelection() {
        binding.panels.stop(binding.panelTarget)
    }

    override fun showErrorMessage(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun showMenuSheet() {
        // Dismisses a MenuSheetFragment found under its class-name tag, the tag showServiceSheet
        // uses; if no such sheet exists nothing happens.
        if (isAdded) {
            (childFragmentManager
                .findFragmentByTag(MenuSheetFragment::class.getClassName())
                    as? MenuSheetFragment)
                ?.dismiss()
        }
    }

    override fun setupListeners() {
        // Each listener ignores clicks within a second of its last handled one.
        var lastMenuClickTime = 0L
        binding.menuButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastMenuClickTime > 1000L) {
                lastMenuClickTime = SystemClock.elapsedRealtime()
                presenter.onProceed()
            }
        }
        var lastSelectorClickTime = 0L
        binding.serviceSelector.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastSelectorClickTime > 1000L) {
                lastSelectorClickTime = SystemClock.elapsedRealtime()
                presenter.onServiceSelectorClicked()
            }
        }
        var lastDocumentsClickTime = 0L
        binding.pendingDocumentsWarning.root.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastDocumentsClickTime > 1000L) {
                lastDocumentsClickTime = SystemClock.elapsedRealtime()
                checkWarningBannerPresenter.onPendingDocuments()
            }
        }
        var lastServiceHoursClickTime = 0L
        // The listener is on the openServiceHours link rather than on the banner root, and it
        // reports the banner as closed.
        binding.outsideServiceHoursWarning.openServiceHours.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastServiceHoursClickTime > 1000L) {
                lastServiceHoursClickTime = SystemClock.elapsedRealtime()
                checkWarningBannerPresenter.onBannerClosed()
            }
        }
    }

    override fun hideServiceSelector() {
        binding.serviceSelector.isVisible = false
    }

    override fun showServiceSheet() {
        // Errors from show() are logged and reported, and are not thrown to the caller.
        try {
            MenuSheetFragment.create()
                .show(childFragmentManager, MenuSheetFragment::class.getClassName())
        } catch (error: Throwable) {
            Logger.error(error)
            CrashReporter.instance().report(error)
        }
    }

    override fun showServiceSelector() {
        binding.serviceSelector.isVisible = true
    }

    override fun refreshBanner() {
        // Only rewrites the underlined link text; the banner's visibility is not changed.
        binding.outsideServiceHoursWarning.openServiceHours.text =
            SpannableString(getString(R.string.service_floating_notification_link))
                .applyUnderline()
    }

    /**
     * Returns whether the panel target is active, and calls presenter.onDismiss on every query
     * whatever the result is.
     */
    override fun isEnabled() = binding.panels.isActive(binding.panelTarget)
        .also { presenter.onDismiss() }

    private fun bindPendingDocumentsWarning() {
        setWarningText(
            textView = binding.pendingDocumentsWarning.warningView,
            titleRes = R.string.pending_documents_title,
            actionRes = R.string.pending_documents_action
        )
    }

    /**
     * Puts the title, a space and a line break before the action, and styles only the action. With
     * title "A" and action "B" the text is "A \nB", where only "B" is underlined and coloured.
     */
    private fun setWarningText(textView: TextView, titleRes: Int, actionRes: Int) {
        val action = SpannableString(getString(actionRes))
            .applyUnderline()
            .foregroundColor()
        textView.text = SpannableStringBuilder()
            .appendAll(getString(titleRes), " \n", action)
    }

    private fun showPrimaryFragment() {
        if (!isAdded) return
        // A new child fragment is created on every call, so calling showAllFragments again
        // replaces all three with new instances.
        childFragmentManager.replaceFragment(
            containerId = R.id.primaryFragmentContainer,
            fragment = ServiceFragments.create()
        )
    }

    private fun showSecondaryFragment() {
        if (!isAdded) return
        childFragmentManager.replaceFragment(
            containerId = R.id.secondaryFragmentContainer,
            fragment = MainFragment.create(
                onOpenMenuClicked = { presenter.onProceed() }
            )
        )
    }

    private fun showTertiaryFragment() {
        if (!isAdded) return
        childFragmentManager.replaceFragment(
            containerId = R.id.tertiaryFragmentContainer,
            fragment = MenuComposerFragment.create(
                onCloseMenu = { presenter.onDismiss() }
            )
        )
    }
}
