package contactsupportdi

import appstate.Bindings
import org.kodein.di.DI

/** The contact-support screen's container: the app's one container. */
fun contactSupportDi(): DI = Bindings.di
