/*
 * A Kodein module that binds the menu's presenters and the web view, service hours and contact
 * support screens. Most bindings are providers: each lookup builds a new object and resolves its
 * instance() arguments at that moment. AppConfigurationValues is the only singleton and is built
 * once, on first lookup. Objects created inline, such as DateFormatter, ChatDataSource or
 * MenuItemFormatter, are new for each lookup and aren't shared.
 */
package menudi

import android.content.Context
import app.chat.ActionsProvider
import app.chat.DefaultActionsProvider
import app.config3.AppConfigurationValues
import app.datasource.ChatDataSource
import app.format.DateFormatter
import app.menu.HelpPresenter
import app.menu.MenuPresenter
import app.menu.MenuTripsPresenter
import app.menu.MenuWalletPresenter
import app.menu.NotificationsPresenter
import app.menu.ProfilePresenter
import app.menu.ServiceHoursPresenter as MenuServiceHoursPresenter
import app.menu.SupportPresenter
import app.menu.domain.GetMenuConfigurationUseCase
import app.servicehours.usecase.GetCurrentServiceHoursUseCase
import app.time.DateTimeProvider
import app.ui.hours.OpeningHoursText
import app.ui.hours.ServiceHoursPresenter
import auth.usecase.ServiceListUseCase
import environment.currentEnvironment
import formatting.MenuItemFormatter
import kotlinx.coroutines.CoroutineScope
import menu.ui.viewmodel.MenuComposerViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.emobility.contactsupport.presentation.ContactSupportPresenter
import seat.code.emobility.webview.presentation.WebviewPresenter

/** The menu and the screens it opens: web pages, service hours, contact support. */
val menuModule = DI.Module("menuModule") {
    // Needs nothing from the container.
    bind<WebviewPresenter>() with provider { WebviewPresenter() }

    bind<GetCurrentServiceHoursUseCase>() with provider { GetCurrentServiceHoursUseCase(instance()) }
    bind<ServiceHoursPresenter>() with provider {
        // Each presenter gets its own formatter, clock, service list and opening hours text. Only
        // their inner instance() arguments come from the container.
        ServiceHoursPresenter(instance(), DateFormatter(), DateTimeProvider(), ServiceListUseCase(instance()), OpeningHoursText(instance()))
    }

    // This build's settings: where support is reached.
    bind<AppConfigurationValues>() with singleton {
        // The package name needs a Context bound in the container. The package name and the deep
        // link scheme are read on the first lookup and kept from then on.
        AppConfigurationValues(
            PACKAGE = instance<Context>().packageName,
            AMPLITUDE_API_KEY = "",
            PUSH_NOTIFICATION_CHANNEL_ID = "",
            PUSH_NOTIFICATION_CHANNEL_NAME = "",
            NAVIGATION_SCHEME = currentEnvironment().deepLinkScheme,
            CONTACT_PHONE = "+34900100200",
            CONTACT_FORM_URL = "https://support.mobility.example/form",
            CONTACT_CHAT_URL = "https://support.mobility.example/chat",
        )
    }
    // The chat data source wraps one resolved instance and is new on each lookup.
    bind<ActionsProvider>() with provider { DefaultActionsProvider(ChatDataSource(instance()), instance()) }
    bind<ContactSupportPresenter>() with provider { ContactSupportPresenter(instance()) }

    // The menu's entries.
    bind<GetMenuConfigurationUseCase>() with provider { GetMenuConfigurationUseCase(instance(), MenuItemFormatter(instance())) }
    bind<MenuPresenter>() with provider { MenuPresenter(instance()) }
    bind<HelpPresenter>() with provider { HelpPresenter() }
    bind<NotificationsPresenter>() with provider { NotificationsPresenter(instance()) }
    bind<MenuServiceHoursPresenter>() with provider { MenuServiceHoursPresenter(instance()) }
    bind<SupportPresenter>() with provider { SupportPresenter(instance(), instance()) }
    bind<MenuTripsPresenter>() with provider { MenuTripsPresenter(instance()) }
    bind<MenuWalletPresenter>() with provider { MenuWalletPresenter(instance()) }
    bind<ProfilePresenter>() with provider {
        // The two scopes are told apart only by their tags, so a lookup fails unless both tagged
        // bindings exist.
        ProfilePresenter(instance<CoroutineScope>(tag = "coroutine_scope:main"), instance<CoroutineScope>(tag = "coroutine_scope:bg"), instance())
    }
    // Both arguments are resolved by type from the constructor's parameters.
    bind<MenuComposerViewModel>() with provider { MenuComposerViewModel(instance(), instance()) }
}
