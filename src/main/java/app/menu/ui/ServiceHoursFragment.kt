/*
 * Shows a service-hours screen whose button, throttled against rapid repeats, reports clicks to
 * the injected presenter's onServiceHoursClick. The presenter replies through setTextHandler,
 * which hands its command and the current context to the injected navigate function.
 */
package app.menu.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.ServiceHoursBinding
import injection.ComponentHolder
import app.navigation.Screen
import org.kodein.di.instance
import app.menu.ServiceHoursPresenter as MenuServiceHoursPresenter
import resources.Layouts

internal class ServiceHoursFragment : BaseFragment<ServiceHoursBinding>(Layouts.SERVICE_HOURS), MenuServiceHoursPresenter.View {
    private val presenterMenu: MenuServiceHoursPresenter by ComponentHolder.di.instance()

    private val navigate: (Context?, (String) -> Screen) -> Unit by ComponentHolder.di.instance()

    private var pendingAction: (() -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ServiceHoursBinding {
        return ServiceHoursBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(bundle: Bundle?) {
        // A null bundle is reported as the first binding, so a recreated view is bound with
        // firstTime false.
        presenterMenu.bindView(view = this, firstTime = bundle == null)
    }

    override fun setupListeners() {
        // Clicks within a second of the last handled one are ignored.
        var lastClickTime = 0L
        binding.menuServiceHours.setOnClickListener {
            // elapsedRealtime does not jump when the wall clock changes, so the one-second gap
            // holds. For example, after a click handled at 12000 ms, the next click counts only
            // from 13001 ms on.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenterMenu.onServiceHoursClick()
            }
        }
    }

    override fun setTextHandler(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun dismiss() {
        // Runs the action given to newInstance, if there is one; nothing in this method removes
        // the fragment itself.
        pendingAction?.invoke()
    }

    companion object ServiceHoursFragmentFactory {
        fun newInstance(action: () -> Unit): ServiceHoursFragment {
            return ServiceHoursFragment().apply { pendingAction = action }
        }
    }
}
