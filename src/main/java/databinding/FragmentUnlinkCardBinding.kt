/*
 * Wraps the inflated unlink-card layout and resolves its toolbar, labels, card number text and
 * unlink button as properties when the binding is built. The companion's inflate is the only way
 * to build one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the fragment_unlink_card layout. */
class FragmentUnlinkCardBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException for an absent ID, and properties are set top
     * to bottom, so the first missing view stops construction.
     */
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val tvLabel: TextView = rootView.requireViewById(R.id.tvLabel)
    val unlinkCardNumberLabel: TextView = rootView.requireViewById(R.id.unlinkCardNumberLabel)
    val unlinkCardNumber: TextView = rootView.requireViewById(R.id.unlinkCardNumber)
    val unlinkButton: Button = rootView.requireViewById(R.id.unlinkButton)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent only supplies layout parameters. If attach is true but parent is null, the
         * safe call skips addView and the view comes back unattached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentUnlinkCardBinding(inflater.inflate(R.layout.fragment_unlink_card, parent, false).also { if (attach) parent?.addView(it) })
    }
}
