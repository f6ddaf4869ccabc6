package network

/** A response's body as it came (OkHttp's ResponseBody), for the calls whose answer nobody reads. */
typealias ResponsePayload = okhttp3.ResponseBody
