/*
 * Names the drawable resources of a progress marker's five stages, from empty through quarter,
 * half and three quarters to finished. Each stage also has a selected variant.
 */
package app.resources

import beldelin.R

/** The icons of a progress marker, by how far it has come. */
object ProgressIcons {
    val EMPTY = R.drawable.marker_progress_empty
    val QUARTER = R.drawable.marker_progress_quarter
    val HALF = R.drawable.marker_progress_half
    val THREE_QUARTER = R.drawable.marker_progress_three_quarter
    val FINISHED = R.drawable.marker_progress_finished
    val SELECTED_EMPTY = R.drawable.marker_progress_empty_selected
    val SELECTED_QUARTER = R.drawable.marker_progress_quarter_selected
    val SELECTED_HALF = R.drawable.marker_progress_half_selected
    val SELECTED_THREE_QUARTER = R.drawable.marker_progress_three_quarter_selected
    val SELECTED_FINISHED = R.drawable.marker_progress_finished_selected
    /**
     * DEFAULT points at the same drawable as EMPTY.
     */
    val DEFAULT = R.drawable.marker_progress_empty
}
