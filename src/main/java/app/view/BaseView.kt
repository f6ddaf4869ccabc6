package app.view

import ui.LifecycleView

/** The view that a presenter binds: a [LifecycleView] that each screen's view interface extends. */
interface BaseView : LifecycleView
