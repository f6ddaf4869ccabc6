/*
 * MockWebServer's queue dispatcher (bu.f_2) and mock response (bu.b_2) under the obfuscated names that the API
 * testing container's mock server calls; read from that use (`f_2().d(b_2())`, mended at the call to setFailFast).
 */
package bu

typealias f_2 = okhttp3.mockwebserver.QueueDispatcher

typealias b_2 = okhttp3.mockwebserver.MockResponse
