/*
 * A hand-written ViewBinding for the passes layout. Each view is found when the binding is built,
 * with requireViewById, which throws if an id is missing. The layout is inflated unattached and
 * then added to the parent when asked, so the returned root is always the inflated view, not the
 * parent.
 */
package le0

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View binding of the passes layout. */
class PassesBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val passesRecyclerView: RecyclerView = rootView.requireViewById(R.id.passesRecyclerView)
    val confirmButton: Button = rootView.requireViewById(R.id.confirmButton)
    val emptyStateText: TextView = rootView.requireViewById(R.id.emptyStateText)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PassesBinding(inflater.inflate(R.layout.passes, parent, false).also { if (attach) parent?.addView(it) })
    }
}
