/*
 * Picks an email receiver from a segment's author list. Only a list with exactly one entry can
 * give a result; a list with several authors logs a warning under TAG and gives null.
 */
package com.calravel.pma.feature.messagerecording.interactor

import android.util.Log
import com.calravel.pma.common.arch.UseCase
import com.calravel.rbm.data.Segment
import com.calravel.utils.StringUtils
import javax.inject.Inject
import javax.inject.Singleton

private const val TAG = "SetReceiverFromSegment"

/**
 * If there is a single author in segment, use its email as the email receiver's address.
 */
@Singleton
class GetReceiverEmailFromSegmentAuthorUseCase @Inject constructor() :
    UseCase<Segment, String?> {
    override fun invoke(input: Segment): String? {
        val authors = input.authors
        val count = authors.size

        return when {
            // find returns the sole author only if StringUtils accepts it as an email, so a single
            // invalid author also gives null.
            count == 1 -> authors.find { StringUtils.isEmailValid(it) }
            count > 1 -> {
                Log.w(TAG, "more than one author")
                null
            }

            else -> null
        }
    }
}
