package app.storage

import core.BatchWriter
import core.InternalLogger
import model.Event
import serialization.Serializer
import serialization.serializeToBytes
import sink.EventSink

/**
 * The [EventBatchWriter] wraps the write functionality of a [BatchWriter] in thread safety and
 * with a proper serializer.
 */
class EventBatchWriter(private val serializer: Serializer<Event>, private val internalLogger: InternalLogger) : EventSink<Event> {

    override fun write(writer: BatchWriter, element: Event): Boolean {
        // Serialization runs outside the lock, so only the writer call is serialized; a failed
        // serialization returns false without touching the writer.
        val serializedEvent: ByteArray = serializeToBytes(serializer, element, internalLogger) ?: return false

        // synchronize all calls to write to prevent concurrent access to the writer
        synchronized(this) {
            return writer.write(serializedEvent, null)
        }
    }
}
