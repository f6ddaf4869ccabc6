/*
 * Inflates a loading layout into a clickable frame that takes clicks meant for views beneath it,
 * and calls Unreachable.report() for those clicks at most once per second.
 */
package seat.code.galnotec.core.view.loading

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import core.R
import app.ui.extensions.Unreachable

class LoadingView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    init {
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.loading_view, this, true)

        // Held by the listener closure, so it persists across clicks; starting at 0 lets the first
        // click pass once elapsed time exceeds 1000 ms.
        var lastClick = 0L
        setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {

                    // Ensure this handler is not run more frequent than once a second
                    val clickTime = SystemClock.elapsedRealtime()
                    if ((clickTime - lastClick) > 1000)
                    {
                        lastClick = SystemClock.elapsedRealtime()
                        Unreachable.report()
                    }
                }
            })
    }
}
