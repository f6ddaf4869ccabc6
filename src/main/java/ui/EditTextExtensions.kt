package ui

import android.widget.EditText

/** Empties the field's text. */
fun EditText.clear() {
    text?.clear()
}
