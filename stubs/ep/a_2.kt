/* javax.inject's Provider under the obfuscated name that the key SDK's factories implement. */
package ep

interface a_2<T> : javax.inject.Provider<T>
