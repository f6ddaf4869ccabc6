/*
 * Contract for switching a repeating poll on and off.
 */
package app.polling

interface PollingController {
    fun stopPolling()
    fun startPolling()
}
