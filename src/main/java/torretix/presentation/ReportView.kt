/*
 * Declares the redraw callback that both presenters' view interfaces inherit.
 */
package torretix.presentation

interface ReportView {
    fun refreshView()
}
