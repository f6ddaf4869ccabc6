/*
 * Resumes a continuation with a value only while its context is active, otherwise dropping the
 * value; a context without a Job counts as active.
 */
package app.coroutines

import kotlinx.coroutines.isActive

fun <T> kotlin.coroutines.Continuation<T>.resumeIfActive(value: T) {
    with(this.context) {
        if (isActive) {
            resumeWith(kotlin.Result.success(value))
        }
    }
}
