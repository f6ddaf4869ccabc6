/* Retrofit's Moshi converter factory under the obfuscated name that the API container calls (bv.a_2; a = create). */
package bv

import com.squareup.moshi.Moshi
import retrofit2.converter.moshi.MoshiConverterFactory

class a_2 {
    companion object {
        fun a(moshi: Moshi): MoshiConverterFactory = MoshiConverterFactory.create(moshi)
    }
}
