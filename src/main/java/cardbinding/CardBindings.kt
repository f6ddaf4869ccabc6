/*
 * Wraps two inflated layouts as view bindings: one exposes only its root, the other also its
 * toolbar.
 */
package cardbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import seat.code.emobility.R

/** View bindings of the card screen's containers: the card's, and the QR link's. */
class LayoutToolbarContainerBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates unattached and adds the view to parent only when attach is true and parent is
         * non-null, so getRoot always returns the layout itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            LayoutToolbarContainerBinding(inflater.inflate(R.layout.layout_toolbar_container, parent, false).also { if (attach) parent?.addView(it) })
    }
}

class SceneLinkQrBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws when the layout has no toolbar id, so inflate fails at once instead
     * of leaving a null view.
     */
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            SceneLinkQrBinding(inflater.inflate(R.layout.scene_link_qr, parent, false).also { if (attach) parent?.addView(it) })
    }
}
