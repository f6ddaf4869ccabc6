package model

/** The texts of a dialog with a hint and two answers. */
data class DialogTexts(
    val title: String,
    val message: String,
    val hint: String = "",
    val positiveText: String,
    val negativeText: String = "",
)
