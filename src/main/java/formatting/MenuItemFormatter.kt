package formatting

import android.content.Context

/** The label of a menu entry: the app's text `menu_item_<labelKey>`, or the key itself when the app has none. */
class MenuItemFormatter(private val context: Context) {
    fun format(labelKey: String): String {
        val id = context.resources.getIdentifier("menu_item_$labelKey", "string", context.packageName)
        return if (id == 0) labelKey else context.getString(id)
    }
}
