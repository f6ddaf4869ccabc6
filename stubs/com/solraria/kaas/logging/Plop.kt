/*
 * Stand-in for the KaaS key SDK's logger (part of the SDK's entry points, not in this tree): hands on to Timber.
 */
package com.solraria.kaas.logging

import timber.log.Timber

object Plop {
    @JvmStatic fun tag(tag: String) {
        Timber.tag(tag)
    }

    @JvmStatic fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic fun v(message: String, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic fun w(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic fun w(error: Throwable) = Timber.w(error)

    @JvmStatic fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic fun e(error: Throwable) = Timber.e(error)

    @JvmStatic fun e(error: Throwable, message: String, vararg args: Any?) = Timber.e(error, message, *args)
}
