/*
 * Holds a selection menu's anchor rectangle, which starts as ComposeRect.Zero, plus optional copy,
 * paste, cut, select-all and action-mode-destroy callbacks that default to null.
 */
package ui.selection

import ui.geometry.ComposeRect

class TextSelectionMenu(
    private val onActionModeDestroy: (() -> Unit)? = null,
    private var rect: ComposeRect = ComposeRect.Zero,
    private var onCopyRequested: (() -> Unit)? = null,
    private var onPasteRequested: (() -> Unit)? = null,
    private var onCutRequested: (() -> Unit)? = null,
    private var onSelectAllRequested: (() -> Unit)? = null
)
