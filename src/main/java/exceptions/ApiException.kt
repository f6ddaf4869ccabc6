/*
 * Gives errors.ApiException a second name in this package; both name one class.
 */
package exceptions

typealias ApiException = errors.ApiException
