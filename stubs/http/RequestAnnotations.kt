/* Retrofit's GET and Path under the names some of the app's services use (http.GetRequest, http.PathParam). */
package http

typealias GetRequest = retrofit2.http.GET
typealias PathParam = retrofit2.http.Path
typealias PostRequest = retrofit2.http.POST
typealias DeleteRequest = retrofit2.http.DELETE
typealias BodyParam = retrofit2.http.Body
typealias QueryParam = retrofit2.http.Query
