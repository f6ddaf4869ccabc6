/*
 * Holds four bindings for the multi-pass picker: the screen, a pass row, a summary row and a
 * footer row. Each is built only through its companion's inflate, from its own layout. Every named
 * view is resolved with requireViewById when the binding is built, so a missing ID throws
 * IllegalArgumentException instead of leaving a null property. The screen's parent is nullable and
 * its attach step uses a safe call. The row bindings require a non-null parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View bindings of the multi-pass picker: its screen, and its list's rows (the count picked, a pass, the footer). */
class FragmentMultiPassesBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val passesList: RecyclerView = rootView.requireViewById(R.id.passesList)
    val confirmButton: Button = rootView.requireViewById(R.id.confirmButton)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMultiPassesBinding(inflater.inflate(R.layout.fragment_multi_passes, parent, false).also { if (attach) parent?.addView(it) })
    }
}

/**
 * Resolves six views of multi_pass_item in declaration order. The first missing one throws and
 * stops the rest.
 */
class MultiPassItemBinding private constructor(private val rootView: View) : ViewBinding {
    val checkBox: CheckBox = rootView.requireViewById(R.id.checkBox)
    val title: TextView = rootView.requireViewById(R.id.title)
    val subtitle: TextView = rootView.requireViewById(R.id.subtitle)
    val tariffInfo: TextView = rootView.requireViewById(R.id.tariffInfo)
    val expiration: TextView = rootView.requireViewById(R.id.expiration)
    val renewsOnLabel: TextView = rootView.requireViewById(R.id.renewsOnLabel)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent is non-null, so attach true always adds the row. A null parent is rejected at
         * compile time from Kotlin.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            MultiPassItemBinding(inflater.inflate(R.layout.multi_pass_item, parent, false).also { if (attach) parent.addView(it) })
    }
}

/**
 * Binds the summary row, which exposes a single count text.
 */
class SummaryItemBinding private constructor(private val rootView: View) : ViewBinding {
    val count: TextView = rootView.requireViewById(R.id.count)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            SummaryItemBinding(inflater.inflate(R.layout.multi_passes_summary_item, parent, false).also { if (attach) parent.addView(it) })
    }
}

/**
 * Keeps only the inflated root and exposes no child views. inflate still uses the parent for
 * layout parameters and attaches only when asked.
 */
class FooterItemBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            FooterItemBinding(inflater.inflate(R.layout.multi_passes_footer_item, parent, false).also { if (attach) parent.addView(it) })
    }
}
