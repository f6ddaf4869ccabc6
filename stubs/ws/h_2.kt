/* The JSON:API Retrofit converter factory under the obfuscated name that the API container calls (ws.h_2; b = create). */
package ws

import com.squareup.moshi.Moshi
import jsonapi.JsonApiConverterFactory
import retrofit2.Converter

class h_2 {
    companion object {
        fun b(moshi: Moshi): Converter.Factory = JsonApiConverterFactory(moshi)
    }
}
