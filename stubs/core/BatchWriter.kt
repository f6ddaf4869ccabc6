/* Plain stand-in for the Datadog SDK's batch writer (with stubs/com/datadog/, the Datadog stand-in): takes one
 * serialized event, with its metadata if any, and answers whether it was written. */
package core

interface BatchWriter {
    fun write(event: ByteArray, metadata: ByteArray?): Boolean
}
