package dialogs

/** The texts of a notice: its title, its message and its button's label. */
class DialogTexts(private val title: String, private val message: String, private val buttonText: String) {
    fun title() = title

    fun message() = message

    fun buttonText() = buttonText
}
