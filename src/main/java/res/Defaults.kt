/*
 * Tint and icon tint share one colour resource, as do highlight and subtitle highlight.
 */
package res

import seat.code.emobility.R

/** The notices' default colours. */
object Defaults {
    val tint = R.color.notice_tint
    val highlight = R.color.notice_highlight
    val iconTint = R.color.notice_tint
    val subtitleHighlightColor = R.color.notice_highlight
}
