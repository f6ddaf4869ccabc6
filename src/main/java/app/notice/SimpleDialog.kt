/*
 * Shows the minimal card layout as a dialog without a title bar, using the app's dialog style; it
 * takes no arguments or callbacks.
 */
package app.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding3.MinimalCardBinding
import res.LayoutIds
import res.Styles

class SimpleDialog : BindingFragment<MinimalCardBinding>(LayoutIds.minimalCard) {

  companion object {

    fun newInstance() = SimpleDialog()
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MinimalCardBinding = MinimalCardBinding.inflate(inflater, container, false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style must be set before the dialog is created, so it is set in onCreate right after
    // super.
    setStyle(DialogFragment.STYLE_NO_TITLE, Styles.dialog)
  }
}
