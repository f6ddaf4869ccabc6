/*
 * On click, gives the bound view the sign-in chooser route as its mail handler, then dismisses it;
 * with no view bound nothing happens.
 */
package app.menu

import app.lifecycle.LifecyclePresenter
import app.navigation.SignInChooserRoute
import app.navigation.Screen
import app.view.BaseView

class HelpPresenter : LifecyclePresenter<HelpPresenter.View>() {
    interface View : BaseView {
        fun setMailHandler(function: Function1<String, Screen>)
        fun dismiss()
    }

    fun handleClick() {
        view?.setMailHandler(SignInChooserRoute.route)
        view?.dismiss()
    }
}
