/*
 * Shows menu items from the menu configuration use case on the view's first bind, and logs an
 * error when the result is not a success. The two open methods dismiss the view first and then
 * hand it a route factory built from the given URL: a logged-in URL route for websites, a web-view
 * route for external links.
 */
package app.menu

import result.Result
import app.lifecycle.LifecyclePresenter
import logging.Logger
import app.menu.domain.GetMenuConfigurationUseCase
import app.menu.model.MenuItem
import app.navigation.LoggedUrlRoutes
import app.navigation.WebViewRoutes
import app.remote.RemoteError
import app.navigation.Screen
import app.view.BaseView

class MenuPresenter(
    private val getMenuConfigurationUseCase: GetMenuConfigurationUseCase
) : LifecyclePresenter<MenuPresenter.View>() {
    override fun onViewBound(firstTime: Boolean) {
        // The menu is loaded only on the view's first bind; a bind after a recreation shows nothing.
        if (firstTime) {
            prepareMenu()
        }
    }

    private fun prepareMenu() {
        perform {
            // The view is read again after the await, so if it was unbound meanwhile the loaded
            // items are dropped.
            when (val menuItemResult = getMenuConfiguration()) {
                is Result.Success -> {
                    view?.showMenuItems(menuItemResult.value)
                }
                else -> {
                    // Any non-success result only logs; the view gets no items and nothing retries
                    // here.
                    Logger.error("Error to render menu with remote configuration")
                }
            }
        }
    }

    private suspend fun getMenuConfiguration(): Result<RemoteError, List<MenuItem>> = await { getMenuConfigurationUseCase.execute() }

    fun openWebsite(url: String) {
        // Dismissal comes before the handler is set; the handler is a function from String to
        // Screen, not a screen already built.
        view?.dismiss()
        view?.setUrlHandler(LoggedUrlRoutes.loggedUrlRouteFactory(url))
    }

    fun openExternalUrl(url: String) {
        view?.dismiss()
        view?.setUrlHandler(WebViewRoutes.webViewRouteFactory(url))
    }

    interface View : BaseView {
        fun showMenuItems(menuItems: List<MenuItem>)
        fun setUrlHandler(function: Function1<String, Screen>)
        fun dismiss()
    }
}
