package r60

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A line between a vertical list's rows. */
class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
