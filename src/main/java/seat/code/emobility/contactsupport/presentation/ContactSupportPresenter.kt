package seat.code.emobility.contactsupport.presentation

import app.chat.ActionsProvider
import app.lifecycle.LifecyclePresenter
import app.navigation.PhoneCallRoute
import app.navigation.Screen
import app.navigation.WebViewRoutes
import app.profile.model.ContactOption
import l4.a_2
import ui.LifecycleView

/**
 * The contact-support screen: lists the ways to reach support that this build offers (phone, form, chat); a phone
 * opens the dialer, a form or a chat opens its page in the web view.
 */
class ContactSupportPresenter(private val actionsProvider: ActionsProvider) : LifecyclePresenter<ContactSupportPresenter.View>() {

    interface View : LifecycleView {
        fun navigateTo(command: (String) -> Screen)
        fun showLoading()
        fun hideLoading()
        fun close()
        fun showContactOptions(contactActionList: List<ContactOption>)
    }

    override fun onViewBound(firstTime: Boolean) {
        perform {
            view?.showLoading()
            when (val actions = await { actionsProvider.getActions() }) {
                is a_2.c_2 -> view?.showContactOptions(actions.d().filterNotNull())
                is a_2.b_2 -> Unit
            }
            view?.hideLoading()
        }
    }

    fun onPhoneClicked(phone: String) {
        view?.navigateTo(PhoneCallRoute.factory(phone))
    }

    fun onUrlClicked(url: String) {
        view?.navigateTo(WebViewRoutes.webViewRouteFactory(url))
    }

    fun onBackClicked() {
        view?.close()
    }
}
