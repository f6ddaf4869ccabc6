/*
 * Wraps an Android Context in a private, read-only field.
 */
package app.core

import android.content.Context

internal class ContextHolder(
    private val context: Context
)
