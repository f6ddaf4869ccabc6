/*
 * Frame that shows an arrival time string in an inflated layout and offers three color schemes
 * that callers switch between.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import core.R
import databinding.ExpectedArrivalTimeBinding

class ExpectedArrivalTimeView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = ExpectedArrivalTimeBinding.inflate(LayoutInflater.from(context), this, true)

    var time: String? = null
        set(value) {
            // Setting null clears the displayed text; the initial null does not run this setter,
            // so the layout's own text stays until the first assignment.
            binding.timeText.text = value
            field = value
        }

    // Each style method sets stroke, background tint and text color by itself and no current style
    // is recorded, so the last call wins; highlight and default reuse their stroke color for the
    // text, while muted uses a separate text color.
    fun applyHighlightStyle() {
        binding.root.strokeColor = resources.getColor(R.color.stroke_highlight, null)
        binding.root.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_highlight, null))
        binding.timeText.setTextColor(resources.getColor(R.color.stroke_highlight, null))
    }

    fun applyDefaultStyle() {
        binding.root.strokeColor = resources.getColor(R.color.stroke_default, null)
        binding.root.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_default, null))
        binding.timeText.setTextColor(resources.getColor(R.color.stroke_default, null))
    }

    fun applyMutedStyle() {
        binding.root.strokeColor = resources.getColor(R.color.stroke_muted, null)
        binding.root.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_muted, null))
        binding.timeText.setTextColor(resources.getColor(R.color.text_muted, null))
    }

}
