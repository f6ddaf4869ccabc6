/*
 * Declares one stateless error value, used as the Left of the menu login check.
 */
package menu.ui.viewmodel

object MenuLoadError
