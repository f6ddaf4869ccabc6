/*
 * Orders passes by ascending sortKey using compareValues; PassesAdapter.setPasses sorts with it.
 */
package app.ui.passes

import model.Pass

internal class PassComparator : Comparator<Pass> {

    override fun compare(lhs: Pass, rhs: Pass) =
        compareValues(lhs.sortKey, rhs.sortKey)
}
