/*
 * Stand-in for the CircleIndicator library's ViewPager2 indicator (me.relex:circleindicator, not in this build): a row
 * of dots, one a page, the current page's dot filled. Only setViewPager, which the trip onboarding calls.
 */
package me.relex.circleindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class CircleIndicator3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setViewPager(pager: ViewPager2) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showDots(pager.adapter?.itemCount ?: 0, position)
        })
        showDots(pager.adapter?.itemCount ?: 0, pager.currentItem)
    }

    private fun showDots(count: Int, current: Int) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) { page ->
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (page == current) Color.DKGRAY else Color.LTGRAY)
                }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
    }
}
