/*
 * Compose's Size constructor under the obfuscated name that the app's drawable helper imports (v0.m_2): a(w, h) is
 * Size(w, h) as the Long that Size wraps (width's float bits high, height's low; Compose keeps the field internal).
 */
package v0

object m_2 {
    fun a(width: Int, height: Int): Long =
        (width.toFloat().toRawBits().toLong() shl 32) or (height.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}
