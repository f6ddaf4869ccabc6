/*
 * Shows a trips history menu entry whose debounced taps call onTripsClicked on the injected
 * presenter, imported here under the alias MenuTripsHistoryPresenter. The presenter, bound in
 * onViewCreated, drives navigation through an injected function and closes the menu by running the
 * callback passed to create.
 */
package app.menu.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import fc0.R
import gc0.MenuTripsHistoryBinding
import hc0.injection
import app.navigation.Screen
import app.menu.MenuTripsPresenter as MenuTripsHistoryPresenter
import mu.instance

class TripsHistoryFragment : BaseFragment<MenuTripsHistoryBinding>(R.layout.menu_trips_history),
    MenuTripsHistoryPresenter.View {

    companion object {
        fun create(pendingAction: (() -> Unit)?): TripsHistoryFragment =
            TripsHistoryFragment().apply {
                // An instance made without create keeps this null, so closeMenu then does nothing.
                this.onCompleted = pendingAction
            }
    }

    private val presenter: MenuTripsHistoryPresenter by injection().instance()
    private val navigate: (Context?, (String) -> Screen) -> Unit by injection().instance()

    private var onCompleted: (() -> Unit)? = null

    override fun setupListeners() {
        var lastClickTime = 0L
        binding.menuTripsHistory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Ignores clicks that follow the previous accepted one within a second.
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onTripsClicked()
                }
            }
        })
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The second argument is true only when no saved state bundle was passed, so the presenter
        // can tell a fresh view from a restored one.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MenuTripsHistoryBinding = MenuTripsHistoryBinding.inflate(inflater, container, false)

    override fun navigate(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun closeMenu() {
        onCompleted?.invoke()
    }
}
