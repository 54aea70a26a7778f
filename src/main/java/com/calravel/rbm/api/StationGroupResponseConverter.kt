/*
 * Retrofit converter factory that turns XML response bodies into a Station or a list of stations,
 * and returns null for every other type so Retrofit tries its next converter.
 */
package com.calravel.rbm.api

import com.calravel.commons.serialization.SerDes
import com.calravel.rbm.data.Station
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Parses RBM XML bodies: `<station>` and the group's `<stations>` list. */
object StationGroupResponseConverter : Converter.Factory() {
    @JvmStatic
    fun deserializeXml(xml: String): List<Station> = SerDes.XML.get().deserializeList(xml, Station::class.java)

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        when {
            type == Station::class.java -> Converter<ResponseBody, Station> { SerDes.XML.get().deserialize(it.string(), Station::class.java) }
            // Any parameterized type whose first type argument is Station, such as List<Station>,
            // gets the list parser.
            type is ParameterizedType && type.actualTypeArguments[0] == Station::class.java ->
                Converter<ResponseBody, List<Station>> { deserializeXml(it.string()) }
            else -> null
        }
}
