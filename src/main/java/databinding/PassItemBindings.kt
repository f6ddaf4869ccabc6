/*
 * Two Kotlin bindings for rows of the passes list: a header with a title and subtitle, and a pass
 * card with its texts, renewable chip and deposit views. Each is built only through its companion
 * inflate. Every property is resolved by requireViewById when the constructor runs, so a missing
 * id fails construction instead of leaving a null.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View bindings of the passes list's rows: its header, and a pass. */
class HeaderItemBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when no view with the id exists under
     * rootView.
     */
    val title: TextView = rootView.requireViewById(R.id.title)
    val subtitle: TextView = rootView.requireViewById(R.id.subtitle)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * parent is non-null by type; the row is inflated with it but not attached so it takes the
         * parent's layout params, and is added by hand only when attach is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            HeaderItemBinding(inflater.inflate(R.layout.passes_header_item, parent, false).also { if (attach) parent.addView(it) })
    }
}

class PassItemBinding private constructor(private val rootView: View) : ViewBinding {
    val card: View = rootView.requireViewById(R.id.card)
    val promotedTitle: TextView = rootView.requireViewById(R.id.promotedTitle)
    /**
     * The title id also appears in the header layout; each binding looks it up in its own root, so
     * the two never clash.
     */
    val title: TextView = rootView.requireViewById(R.id.title)
    val primaryText: TextView = rootView.requireViewById(R.id.primaryText)
    val secondaryText: TextView = rootView.requireViewById(R.id.secondaryText)
    val passDescription: TextView = rootView.requireViewById(R.id.passDescription)
    val renewableChip: TextView = rootView.requireViewById(R.id.renewableChip)
    val passDepositGroup: View = rootView.requireViewById(R.id.passDepositGroup)
    val depositText: TextView = rootView.requireViewById(R.id.depositText)
    val passDepositInfo: View = rootView.requireViewById(R.id.passDepositInfo)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            PassItemBinding(inflater.inflate(R.layout.pass_item, parent, false).also { if (attach) parent.addView(it) })
    }
}
