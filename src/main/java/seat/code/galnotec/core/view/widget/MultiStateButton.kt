/*
 * Button whose foreground drawable follows its state, with one XML-supplied drawable per state;
 * assigning state redraws only when the value changes.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import core.R

class MultiStateButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): AppCompatButton(context, attrs, defStyle) {
    companion object Model {
        enum class State {
            CENTERING,
            NOT_CENTERING,
            DISABLED
        }
    }

    // The initial value is stored without running the setter, so init calls applyStateDrawable
    // itself to show the NOT_CENTERING drawable.
    var state: State = State.NOT_CENTERING
        set(value) {
            if (field != value) {
                field = value
                applyStateDrawable()
            }
        }

    private var centeringResId: Int? = null
    private var notCenteringResId: Int? = null
    private var disabledResId: Int? = null

    // This block must stay below the three id fields, because Kotlin runs initializers in
    // declaration order and a later assignment of null would wipe the ids read here.
    init {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.MultiStateButton)
            centeringResId = attributes.getResourceId(R.styleable.MultiStateButton_centeringDrawable, 0)
            notCenteringResId = attributes.getResourceId(R.styleable.MultiStateButton_notCenteringDrawable, 0)
            disabledResId = attributes.getResourceId(R.styleable.MultiStateButton_disabledDrawable, 0)
            attributes.recycle()
        }
        applyStateDrawable()
    }

    private fun applyStateDrawable() {
        when(state) {
            State.CENTERING -> setAsDrawable(centeringResId)
            State.NOT_CENTERING -> setAsDrawable(notCenteringResId)
            State.DISABLED -> setAsDrawable(disabledResId)
        }
    }

    private fun setAsDrawable(resId: Int?) {
        // Null (no attrs given) or 0 (attribute missing) skips the update, leaving whatever
        // foreground was set before in place.
        resId?.takeIf { it != 0 }?.apply {
            foreground = ContextCompat.getDrawable(context, this)
        }
    }
}
