package http

/** Retrofit's GET under the name the app uses. */
typealias HttpGet = retrofit2.http.GET
