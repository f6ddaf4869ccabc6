package app.ui.dialog

/** A notice's texts, the class of package dialogs. */
typealias DialogTexts = dialogs.DialogTexts
