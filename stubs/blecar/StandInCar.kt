/*
 * Stand-in for the car that the KaaS key SDK reaches over Bluetooth LE (a device, not rebuilt here): cars are parked
 * within reach by their VIN, accept a connection from a key issued for their VIN, and lock or unlock on command; a
 * car holds its trouble codes, which its vehicle data service (VDS) serves over the GATT link, and the ECU messages it
 * has for the key backend, which it notifies over its transfer link while the phone is connected.
 * Each car's BLE module has an address made from its VIN ([addressOf]); [StandInRadio] is the phone's radio, and
 * [StandInCarLink] the car's end of the transfer link, over the resources that the car holds.
 */
package blecar

import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates
import responses.DtcRecord

object StandInCar {
    class Car(val vin: String) {
        val address = StandInCar.addressOf(vin)
        @Volatile var locked: Boolean = true
        @Volatile var connectedKey: String? = null
        /** Whether the phone holds a BLE link to the car (a key's connection goes over it). */
        @Volatile var linked: Boolean = false
        /**
         * The car's resources; its clock reports itself set (time status 0, synchronised) unless it was parked with it
         * unset, and it gives a seed of its own for the message that sets it.
         */
        val resources = ConcurrentHashMap<String, ByteArray>(mapOf("time/st" to byteArrayOf(0), "time/seed" to ByteArray(4).also { java.security.SecureRandom().nextBytes(it) }))
        /** The trouble codes' records that the car holds, under the id of their code (a [dtc.DtcCode]'s value). */
        var troubleCodes: Map<Long, List<DtcRecord>> by Delegates.observable(emptyMap()) { _, _, codes -> troubleCodeChanges.onNext(codes) }
        /** Each new set of [troubleCodes], as the car's VDS subscriptions are told of it. */
        val troubleCodeChanges: PublishSubject<Map<Long, List<DtcRecord>>> = PublishSubject.create()

        /** The ECU messages that the car holds for the key backend, oldest first, under the resource it notifies each by ("se/get/1", ...). */
        val ecuMessages: MutableMap<String, ByteArray> = java.util.Collections.synchronizedMap(LinkedHashMap())
        /** The resource of each ECU message that the car gets ([ecuMessage]). */
        val ecuMessageAdded: PublishSubject<String> = PublishSubject.create()
        private val ecuMessageCount = java.util.concurrent.atomic.AtomicInteger()

        /** The car gets an ECU message for the key backend, which it holds until the phone reads it. */
        fun ecuMessage(message: ByteArray) {
            val resource = "se/get/${ecuMessageCount.incrementAndGet()}"
            ecuMessages[resource] = message
            ecuMessageAdded.onNext(resource)
        }

        /** Whether the car has the resource: "se/get" while it holds an ECU message. */
        fun has(resource: String) = resources.containsKey(resource) || ecuMessages.containsKey(resource) || resource == "se/get" && ecuMessages.isNotEmpty()

        /**
         * A resource's bytes; an ECU message is handed over once ("se/get", as a module other than an RCK 2 reads them,
         * gives the oldest).
         */
        fun read(resource: String): ByteArray? {
            val message = if (resource == "se/get") synchronized(ecuMessages) { ecuMessages.keys.firstOrNull() } else resource
            return message?.let { ecuMessages.remove(it) } ?: resources[resource]
        }

        /** A resource written to the car: a clock message ("se/set") that begins with the car's seed sets its clock. */
        fun write(resource: String, payload: ByteArray) {
            resources[resource] = payload
            val seed = resources.getValue("time/seed")
            if (resource == "se/set" && payload.size > seed.size && payload.copyOf(seed.size).contentEquals(seed)) resources["time/st"] = byteArrayOf(0)
        }
    }

    private val inReach = ConcurrentHashMap<String, Car>()

    /** Puts a car within Bluetooth reach of the phone; one parked with [clockSet] false reports its clock unset (time status 2, needed). */
    fun park(vin: String, clockSet: Boolean = true): Car = inReach.getOrPut(vin) { Car(vin) }.also { if (!clockSet) it.resources["time/st"] = byteArrayOf(2) }

    /** Takes the car out of reach; a connection to it drops. */
    fun driveAway(vin: String) {
        inReach.remove(vin)
    }

    fun clear() = inReach.clear()

    fun inReach(vin: String): Car? = inReach[vin]

    fun parked(): List<Car> = inReach.values.toList()

    fun atAddress(address: String): Car? = inReach.values.firstOrNull { it.address == address }

    /** The BLE address of a car's module: six bytes of its VIN's hash, e.g. "3A:0F:9C:12:7B:E4". */
    fun addressOf(vin: String): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(vin.toByteArray()).take(6).joinToString(":") { "%02X".format(it) }

    /** A key connects only to the car of its VIN, and only while it is in reach. */
    fun connect(vin: String, keyId: String): Boolean {
        val car = inReach[vin] ?: return false
        car.connectedKey = keyId
        return true
    }

    /** Locks ([lock] true) or unlocks the car over a key's open connection. */
    fun command(vin: String, keyId: String, lock: Boolean): Boolean {
        val car = inReach[vin]?.takeIf { it.connectedKey == keyId } ?: return false
        car.locked = lock
        return true
    }
}
