package seat.code.emobility.root.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.emobility.root.presentation.MainServiceComposerPresenter

/** The home's root: its frame's presenter, one for each root that binds it. */
val galnotecRootModule = DI.Module("galnotecRootModule") {
    bind<MainServiceComposerPresenter>() with provider { MainServiceComposerPresenter(instance()) }
}
