package seat.code.emobility.api.instrumentation.converter

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.lang.reflect.Type
import java.util.Date
import retrofit2.Converter
import retrofit2.Retrofit

/** Writes a Date query parameter as the backend reads dates: RFC 3339 in UTC. */
class DateQueryConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? =
        if (type == Date::class.java) Converter<Date, String> { Rfc3339DateJsonAdapter().toJsonValue(it) as String } else null
}
