/*
 * Builds its screen in code: a centred vertical column with a message and a retry button whose
 * action, handed in through create, runs on each tap.
 */
package emptystate

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import seat.code.emobility.R

/** Says that there is nothing to show yet, with a button that tries again. */
class EmptyStateFragment : Fragment() {
    /**
     * Null unless create set it; while null, tapping the button does nothing.
     */
    private var onRetry: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.documents_empty) })
            addView(Button(context).apply { setText(R.string.documents_retry); setOnClickListener { onRetry?.invoke() } })
        }

    companion object {
        /**
         * The only place here that sets onRetry, after the no-argument constructor has run.
         */
        fun create(onRetry: () -> Unit) = EmptyStateFragment().apply { this.onRetry = onRetry }
    }
}
