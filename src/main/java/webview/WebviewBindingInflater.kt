package webview

/** The web page screen's layout, which its binding inflates. */
val WebviewBindingInflater: Int get() = R.layout.webview
