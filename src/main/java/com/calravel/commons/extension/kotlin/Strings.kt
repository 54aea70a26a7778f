/*
 * True only for a non-null, non-empty sequence; the contract lets Kotlin treat the receiver as
 * non-null afterwards.
 */
package com.calravel.commons.extension.kotlin

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNeitherNullNorEmpty(): Boolean {
    contract { returns(true) implies (this@isNeitherNullNorEmpty != null) }
    return !isNullOrEmpty()
}
