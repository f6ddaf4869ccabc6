/*
 * Text view showing an energy reading with an icon on its left side: setValues stores range,
 * percent and icon, then updateDisplay rebuilds text, visibility and drawable from them.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import core.R
import fragments.hideView
import fragments.showView

class EnergyTextView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    // Negative means no value; with both fields at -1 the init call leaves the view hidden.
    private var rangeValue: Int = -1
    private var percent: Int = -1
    @DrawableRes
    private var iconRes: Int = R.drawable.energy

    init {
        updateDisplay()
    }

    private fun updateDisplay() {
        // Range wins over percent: setValues(120, 80) shows "120" plus the range unit,
        // setValues(-1, 80) shows "80%", and both negative hides the view while still setting the
        // icon.
        if (rangeValue >= 0) {
            val units = resources.getString(R.string.rangeUnit)
            "${rangeValue} $units".also {
                showView()
                setText(it)
            }
        } else if (percent >= 0) {
            "${percent}%".also {
                showView()
                setText(it)
            }
        } else hideView()

        setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(resources, iconRes, null),
            null,
            null,
            null
        )
    }

    fun setValues(rangeValue: Int, percent: Int, @DrawableRes iconRes: Int = R.drawable.energy) {
        this.rangeValue = rangeValue
        this.percent = percent
        this.iconRes = iconRes
        updateDisplay()
    }
}
