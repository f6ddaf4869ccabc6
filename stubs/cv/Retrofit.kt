/* Retrofit's request annotations under the obfuscated package that the app's services import (cv.*; n_2 = PATCH, f_2 = GET, t_2 = Query). */
package cv

typealias Body = retrofit2.http.Body
typealias GET = retrofit2.http.GET
typealias POST = retrofit2.http.POST
typealias n_2 = retrofit2.http.PATCH
typealias Path = retrofit2.http.Path
typealias Query = retrofit2.http.Query
typealias Multipart = retrofit2.http.Multipart
typealias Part = retrofit2.http.Part
typealias f_2 = retrofit2.http.GET
typealias t_2 = retrofit2.http.Query
