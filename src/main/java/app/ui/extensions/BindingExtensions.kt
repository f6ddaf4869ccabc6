/*
 * Adds to every LifecyclePresenter a requireBinding extension whose body does nothing.
 */
package app.ui.extensions

import ui.LifecycleView
import app.lifecycle.LifecyclePresenter

internal fun <T : LifecycleView> LifecyclePresenter<T>.requireBinding() {}
