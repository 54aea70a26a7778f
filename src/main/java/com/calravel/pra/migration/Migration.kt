/*
 * Interface with no members, nesting an empty Model interface.
 */
package com.calravel.pra.migration

interface Migration {
    interface Model
}
