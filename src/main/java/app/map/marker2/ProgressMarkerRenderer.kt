/*
 * Picks drawable resource ids for progress markers, which the base renderer uses with its icon
 * cache. The normal and selected icons share one percentage bucketing, and the badge is fixed.
 */
package app.map.marker2

import android.content.Context
import app.map.marker.ProgressMarker
import app.map.render.MarkerIconCache
import app.map.render.MarkerRenderer
import app.resources.ProgressIcons

/**
 * Renders [ProgressMarker]s with an icon picked from the progress percentage
 * (empty, quarter, half, three quarter, finished). Completed markers always
 * use the finished icon.
 */
class ProgressMarkerRenderer(
    context: Context,
    cache: MarkerIconCache = MarkerIconCache(context)
) : MarkerRenderer<ProgressMarker>(cache) {

    override fun getIconRes(marker: ProgressMarker): Int {
        if (marker.isCompleted) return ProgressIcons.FINISHED
        // The ratio is truncated, not rounded: 3 of 8 gives 37.5, so 37 and HALF. Negative values
        // fall to else (EMPTY). With maxProgress 0, progress 0 gives NaN, so 0 (EMPTY), and
        // positive progress gives Infinity, so Int.MAX_VALUE (FINISHED).
        return when ((marker.progress.toDouble() / marker.maxProgress * 100).toInt()) {
            in 0..0 -> ProgressIcons.EMPTY
            in 1..34 -> ProgressIcons.QUARTER
            in 35..59 -> ProgressIcons.HALF
            in 60..89 -> ProgressIcons.THREE_QUARTER
            in 90..Int.MAX_VALUE -> ProgressIcons.FINISHED
            else -> ProgressIcons.EMPTY
        }
    }

    /**
     * Every marker gets the same badge, whatever its progress or completion.
     */
    override fun getBadgeRes(marker: ProgressMarker): Int {
        return ProgressIcons.DEFAULT
    }

    override fun getSelectedIconRes(marker: ProgressMarker): Int {
        if (marker.isCompleted) return ProgressIcons.SELECTED_FINISHED
        // Uses the same ranges as getIconRes, so change both together to keep selected and
        // unselected icons in step.
        return when ((marker.progress.toDouble() / marker.maxProgress * 100).toInt()) {
            in 0..0 -> ProgressIcons.SELECTED_EMPTY
            in 1..34 -> ProgressIcons.SELECTED_QUARTER
            in 35..59 -> ProgressIcons.SELECTED_HALF
            in 60..89 -> ProgressIcons.SELECTED_THREE_QUARTER
            in 90..Int.MAX_VALUE -> ProgressIcons.SELECTED_FINISHED
            else -> ProgressIcons.SELECTED_EMPTY
        }
    }
}
