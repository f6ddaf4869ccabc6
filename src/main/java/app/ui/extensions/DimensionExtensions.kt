package app.ui.extensions

import android.content.Context
import android.util.TypedValue

/** [dp] density-independent pixels in this context's screen pixels. */
fun Context.dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
