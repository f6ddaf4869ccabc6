/*
 * Lazily provides one Handler bound to the main looper, and measures a Drawable's intrinsic size
 * as a Long, using a separate fallback value when either dimension is negative.
 */
package app.ui.common

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import v0.l_2
import v0.m_2

/**
 * Built on the first read of value through mainHandler() and reused after that; NONE mode takes no
 * lock while building it.
 */
private val mainHandlerLazy =
    lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

fun mainHandler(): Handler =
    lazyMainHandler()

fun Drawable.intrinsicSize(): Long =
    calculateIntrinsicSize()

private fun Drawable.calculateIntrinsicSize(): Long =
    if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        m_2.a(intrinsicWidth, intrinsicHeight)
    } else {
        l_2.b.a()
    }

private fun lazyMainHandler(): Handler = mainHandlerLazy.value
