/*
 * Makes errors.ApiException usable under the apierror package's name.
 */
package apierror

typealias ApiException = errors.ApiException
