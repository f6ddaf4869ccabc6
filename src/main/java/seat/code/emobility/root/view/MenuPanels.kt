package seat.code.emobility.root.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible

/** The home's panels: the map beneath, and the menu panel ([target]) that slides over it when opened. */
class MenuPanels @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Opens [target] over the map. */
    fun stop(target: View) {
        target.isVisible = true
        target.bringToFront()
    }

    /** Closes [target]. */
    fun reset(target: View) {
        target.isVisible = false
    }

    fun isActive(target: View): Boolean = target.isVisible
}
