/*
 * Exposes view ids as @JvmField members of an object, which makes each one a static field. Java
 * callers can then read them directly, without a getter or the INSTANCE reference.
 */
package app.ui.res

import seat.code.emobility.R

/** The views that the bindings of app.ui.binding2 look up. */
object ViewIds {
    /**
     * Each entry is only the id; finding the view and knowing its type is left to the binding that
     * looks it up.
     */
    @JvmField val appBar = R.id.app_bar
    @JvmField val collapsingToolbar = R.id.collapsing_toolbar
    @JvmField val inputEdit = R.id.input_edit
    @JvmField val inputLayout = R.id.input_layout
    @JvmField val subtitleView = R.id.subtitle_view
    @JvmField val contentLayout = R.id.content_layout
    @JvmField val actionButton = R.id.action_button
    @JvmField val toolbar = R.id.toolbar
    @JvmField val imageStart = R.id.image_start
    @JvmField val imageEnd = R.id.image_end
    @JvmField val imageContent = R.id.image_content
    @JvmField val titleText = R.id.title_text
    @JvmField val splitGuideline = R.id.split_guideline
    @JvmField val subtitleText = R.id.subtitle_text
}
