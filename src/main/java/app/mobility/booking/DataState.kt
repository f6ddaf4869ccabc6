/*
 * Three-way load status (loading, failed or succeeded) that carries no payload.
 */
package app.mobility.booking

sealed class DataState {
    object Loading : DataState()
    object Failure : DataState()
    object Success : DataState()
}
