package com.calravel.rbm

import com.calravel.commons.serialization.SerDes
import com.calravel.configuration.SettingsProvider
import com.calravel.pma.DebugOptions
import com.calravel.rbm.data.Program
import com.calravel.rbm.data.Schedule
import com.calravel.rbm.data.User
import com.calravel.rbm.impl.ScheduleList
import com.calravel.rbm.impl.applySchedulesPostParsingStage
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request

/** Blocking client of the RBM server: the signed-in user, on-demand programs and schedules. Call off the main thread. */
class RbmApi {
    /**
     * One shared client for every call, so connections and threads are pooled across requests.
     */
    private val http = OkHttpClient()

    /** The user of the given credentials, by default the stored ones. */
    @Throws(IOException::class, AuthenticationException::class)
    fun getUser(
        login: String = SettingsProvider.getInstance().userLogin,
        password: String = SettingsProvider.getInstance().userPassword
    ): User {
        // Only this request sends an Authorization header. The other calls go without credentials.
        val authorization = okhttp3.Credentials.basic(login, password)
        return SerDes.XML.get().deserialize(get("user", authorization), User::class.java)
    }

    /** The station's on-demand programs, with their segments when [withSegments]. */
    @Throws(IOException::class)
    fun getIndividualOnDemandPrograms(stationId: Int, withSegments: Boolean): List<Program> =
        SerDes.XML.get().deserializeList(get("stations/$stationId/programs?segments=$withSegments"), Program::class.java)

    /** The program with its segments of the days from [from] to [to]. */
    @Throws(IOException::class)
    fun getOnDemandProgramSegments(programId: Int, from: Date, to: Date): Program {
        // A new formatter on each call because SimpleDateFormat is not thread-safe. Days are
        // formatted in the device's default time zone.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return SerDes.XML.get().deserialize(get("programs/$programId?from=${day.format(from)}&to=${day.format(to)}"), Program::class.java)
    }

    /** The station's programs of the day of [date], or the bundled snapshot when DebugOptions say so. */
    @Throws(IOException::class)
    fun getSchedules(stationId: Int, date: Date): List<Schedule> {
        // The snapshot skips both the network and the post-parsing step below.
        if (DebugOptions.useSchedulesSnapshot) return DebugOptions.loadScheduleSnapshot(date)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        return SerDes.XML.get().deserialize(get("stations/$stationId/schedules?date=$day"), ScheduleList::class.java).list
            .also { it.applySchedulesPostParsingStage(date) }
    }

    private fun get(path: String, authorization: String? = null): String {
        // The path is appended as is, so serverUrl must end with a slash.
        val request = Request.Builder().url(SettingsProvider.getInstance().serverUrl + "rbm/" + path)
        authorization?.let { request.header("Authorization", it) }
        // use closes the response. A 401 is checked first so that it raises
        // AuthenticationException rather than the generic IOException.
        http.newCall(request.build()).execute().use { response ->
            if (response.code() == 401) throw AuthenticationException()
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for ${response.request().url()}")
            // The body is read in full before the response is closed.
            return response.body()!!.string()
        }
    }
}
