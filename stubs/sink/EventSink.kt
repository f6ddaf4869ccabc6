/* Plain stand-in for the Datadog SDK's event sink (with stubs/com/datadog/, the Datadog stand-in): writes one
 * element through a batch writer and answers whether it was written. */
package sink

import core.BatchWriter

interface EventSink<T> {
    fun write(writer: BatchWriter, element: T): Boolean
}
