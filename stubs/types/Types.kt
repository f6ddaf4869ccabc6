/* Kodein's type tokens under the names that the bookings list imports (types): the same captured type, a token
 * paired with its raw class, and the token of a Java type, as typetokens names them. */
package types

typealias TypeReference<T> = typetokens.TypeReference<T>

typealias TypeTokenDelegate<T> = typetokens.KTypeProvider<T>

fun typeToken(type: java.lang.reflect.Type) = typetokens.Reflection.typeToken(type)
