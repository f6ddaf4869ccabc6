/*
 * View bindings for the card-linking screens, each built only through inflate from its own layout.
 * The scan and polling bindings look up their one view at construction with requireViewById, and
 * the composer's binding holds only its root.
 */
package seat.code.emobility.card.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View bindings of the card linking's steps: the composer, the QR scan and the polling of the scanned card. */
class AddCardComposerBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AddCardComposerBinding(inflater.inflate(R.layout.fragment_add_card_composer, parent, false).also { if (attach) parent?.addView(it) })
    }
}

class AddCardScanBinding private constructor(private val rootView: View) : ViewBinding {
    val scanBikeButton: Button = rootView.requireViewById(R.id.scanBikeButton)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AddCardScanBinding(inflater.inflate(R.layout.fragment_add_card_scan, parent, false).also { if (attach) parent?.addView(it) })
    }
}

class AddCardPollingBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Typed as View, so the binding does not fix which widget the spinner is.
     */
    val spinner: View = rootView.requireViewById(R.id.spinner)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AddCardPollingBinding(inflater.inflate(R.layout.fragment_add_card_polling, parent, false).also { if (attach) parent?.addView(it) })
    }
}
