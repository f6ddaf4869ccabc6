package engineassistantinjection

import appstate.Bindings
import engineassistantpresentation.EngineAssistantPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

/** The engine assistant's container: the app's, with the engine assistant's presenter. */
val injector: DI get() = DI {
    extend(Bindings.di)
    bind<EngineAssistantPresenter>() with provider { EngineAssistantPresenter() }
}
