package sso.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that carries a link: tapping it runs the link's action. */
class LinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    fun setOnLinkClickListener(listener: () -> Unit) = setOnClickListener { listener() }
}
