package seat.code.emobility.contactsupport.presentation

import app.chat.ActionsProvider
import app.navigation.PhoneCallRoute
import app.navigation.Screen
import app.navigation.WebViewRoutes
import app.profile.model.ContactOption
import l4.a_2

/**
 * The contact-support screen: lists the ways to reach support that this build offers (phone, form, chat); a phone
 * opens the dialer, a form or a chat opens its page in the web view.
 */
class ContactSupportPresenter(private val actionsProvider: ActionsProvider) {

    interface View {
        fun navigateTo(command: (String) -> Screen)
        fun showLoading()
        fun hideLoading()
        fun close()
        fun showContactOptions(contactActionList: List<ContactOption>)
    }

    private var view: View? = null

    fun attach(view: View, firstTime: Boolean) {
        this.view = view
        view.showLoading()
        when (val actions = actionsProvider.getActions()) {
            is a_2.c_2 -> view.showContactOptions(actions.d().filterNotNull())
            is a_2.b_2 -> Unit
        }
        view.hideLoading()
    }

    fun onPhoneClicked(phone: String) {
        view?.navigateTo(PhoneCallRoute.factory(phone))
    }

    fun onUrlClicked(url: String) {
        view?.navigateTo(WebViewRoutes.webViewRouteFactory(url))
    }

    fun onBackClicked() {
        view?.close()
        view = null
    }
}
