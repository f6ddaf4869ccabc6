/* Plain stand-in for the Datadog SDK's event (with stubs/com/datadog/, the Datadog stand-in): what an event sink
 * serializes and writes. */
package model

interface Event
