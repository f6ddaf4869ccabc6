/*
 * Shows centered text built from the appVersion string with the name from AppInfo.versionName; the
 * text is set once at construction, so later changes to that name are not shown.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import core.R
import extensions.AppInfo

class AppVersionView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.appVersionViewStyle
) : AppCompatTextView(context, attrs, defStyle) {
    init {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.appVersionText))
        text = context.getString(R.string.appVersion, AppInfo.versionName(context))
    }
}
