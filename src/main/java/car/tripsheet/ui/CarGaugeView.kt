package car.tripsheet.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The car's range and level (percent), after the icon of its energy: charge or fuel. */
class CarGaugeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setLevel(range: Int, level: Int, icon: Int) {
        text = "$range km · $level%"
        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }
}
