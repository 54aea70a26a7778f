/*
 * Declares the Retrofit station endpoints and builds their client. create adds an OkHttp
 * interceptor that sets a basic Authorization header whenever the registration holds credentials,
 * parses bodies with StationGroupResponseConverter and returns RxJava 2 Singles. With the
 * station-group snapshot debug option on, it returns a wrapper that delegates to the built API
 * except for getStationGroup, which loads the snapshot instead of calling the server.
 */
package com.calravel.rbm.api

import android.content.Context
import com.calravel.configuration.SettingsProvider
import com.calravel.pma.DebugOptions
import com.calravel.pma.feature.registration.entity.RegistrationModel
import com.calravel.rbm.data.Codec
import com.calravel.rbm.data.Station
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The RBM station API; bodies are XML. */
interface RbmWebApi {
    /**
     * Retrofit sends each codec as its own media_types query parameter, by enum name.
     */
    @GET("rbm/stations/{id}")
    fun getStation(@Path("id") stationId: Int, @Query("media_types") mediaTypes: Array<Codec>): Single<Response<Station>>

    /**
     * Without a Response wrapper, a non-2xx reply fails the Single with Retrofit's HttpException
     * instead of emitting a value.
     */
    @GET("rbm/station_groups/{id}")
    fun getStationGroup(@Path("id") stationId: Int, @Query("media_types") mediaTypes: Array<Codec>): Single<List<Station>>

    companion object {
        /** Requests carry the signed-in user's basic credentials, if any. */
        fun create(context: Context, registration: RegistrationModel): RbmWebApi {
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // Checked on every request, not once when the client is built.
                registration.creds.ifPresent { request.header("Authorization", okhttp3.Credentials.basic(it.username, it.password)) }
                chain.proceed(request.build())
            }.build()
            val api = Retrofit.Builder()
                .baseUrl(SettingsProvider.getInstance().serverUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(StationGroupResponseConverter)
                .build()
                .create(RbmWebApi::class.java)
            return if (!DebugOptions.useStationGroupSnapshot) api else object : RbmWebApi by api {
                // The snapshot loads on subscription, on whatever scheduler the caller subscribes
                // on.
                override fun getStationGroup(stationId: Int, mediaTypes: Array<Codec>) =
                    Single.fromCallable { DebugOptions.loadStationGroupSnapshot() }
            }
        }
    }
}
