/*
 * Unit-checks two StationService rules with no Android runtime. StationUpdateCalc works out which
 * ids are custom and the new id lists when the station group changes. isIgnorableError and
 * processStationResponse decide which failed station answers are skipped and which are raised.
 */
package com.calravel.pma

import com.calravel.pma.StationService.Companion.isIgnorableError
import com.calravel.pma.StationService.Companion.processStationResponse
import com.calravel.pma.StationService.StationUpdateCalc
import com.calravel.rbm.data.Station
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class StationServiceRulesTest {
    @Test
    fun updateSwapsTheGroupIdsAndKeepsTheCustomOnes() {
        // With all ids 1, 2, 9 and a group moving from 1, 2 to 2, 3, id 9 is custom. 1 is dropped,
        // 2 and 9 keep their order and 3 is appended, giving 2, 9, 3.
        val calc = StationUpdateCalc(listOf(1, 2, 9), listOf(1, 2), listOf(2, 3))
        assertEquals(listOf(9), calc.customIds)
        assertEquals(listOf(2, 9, 3), calc.newAllIds)
        assertEquals(listOf(2, 3), calc.newGroupIds)
        assertEquals(listOf(9), calc.newCustomIds)

        // With no earlier ids, the new list is just the new group.
        assertEquals(listOf(5, 6), StationUpdateCalc(emptyList(), emptyList(), listOf(5, 6)).newAllIds)
    }

    @Test
    fun onlyNotFoundAnswersAreIgnorable() {
        fun error(code: Int, body: String) = Response.error<Station>(code, ResponseBody.create(null, body))

        // A 404 is ignorable whatever its body, while a 400 counts only when its body reports a
        // record not found; a 500 never does, even with that text.
        assertTrue(isIgnorableError(error(404, "")))
        assertTrue(isIgnorableError(error(400, "ActiveRecord::RecordNotFound: Couldn't find Station")))
        assertFalse(isIgnorableError(error(400, "param is missing")))
        assertFalse(isIgnorableError(error(500, "ActiveRecord::RecordNotFound")))

        // An ignorable answer becomes an empty, completed stream; any other error is raised as an
        // HttpException.
        processStationResponse(error(404, "")).test().assertNoValues().assertComplete()
        processStationResponse(error(500, "")).test().assertError(HttpException::class.java)
    }
}
