/*
 * Shows a notifications screen whose button, throttled against rapid repeats, reports clicks to
 * the injected presenter's onNotificationsClick. The presenter replies through setMailHandler,
 * which forwards its command with the current context to the injected navigate function. dismiss
 * runs the action supplied to newInstance.
 */
package app.menu.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.NotificationsBinding
import injection.ComponentHolder
import app.navigation.Screen
import org.kodein.di.instance
import app.menu.NotificationsPresenter as MenuNotificationsPresenter
import resources.Layouts

internal class NotificationsFragment : BaseFragment<NotificationsBinding>(Layouts.NOTIFICATIONS), MenuNotificationsPresenter.View {
    private val presenterMenu: MenuNotificationsPresenter by ComponentHolder.di.instance()

    private val navigate: (Context?, (String) -> Screen) -> Unit by ComponentHolder.di.instance()

    private var pendingAction: (() -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NotificationsBinding {
        return NotificationsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(bundle: Bundle?) {
        presenterMenu.bindView(view = this, firstTime = bundle == null)
    }

    override fun setupListeners() {
        // Clicks within a second of the last handled one are ignored.
        var lastClickTime = 0L
        binding.notifications.setOnClickListener {
            // The window belongs to each setupListeners call: every call starts a fresh
            // lastClickTime of 0, which the new listener captures.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenterMenu.onNotificationsClick()
            }
        }
    }

    override fun setMailHandler(command: (String) -> Screen) {
        // context is null once the fragment is detached, and it is passed on as it is.
        navigate(context, command)
    }

    override fun dismiss() {
        pendingAction?.invoke()
    }

    companion object NotificationsFragmentFactory {
        fun newInstance(action: () -> Unit): NotificationsFragment {
            // A fragment created through the no-argument constructor has no action, which makes
            // dismiss do nothing.
            return NotificationsFragment().apply { pendingAction = action }
        }
    }
}
