package app.ui.extensions

import app.contract.PresenterView
import app.lifecycle.LifecyclePresenter

internal fun <T : PresenterView> LifecyclePresenter<T>.requireBinding() {}
