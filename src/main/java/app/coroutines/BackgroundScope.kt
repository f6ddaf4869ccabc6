package app.coroutines

/** The scope that a presenter's work runs in. */
typealias BackgroundScope = kotlinx.coroutines.CoroutineScope
