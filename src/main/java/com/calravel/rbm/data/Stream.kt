/*
 * Live stream URL with a flag marking the station's default stream.
 */
package com.calravel.rbm.data

import java.io.Serializable

class Stream : Serializable {
    var url = ""
    var isDefault = false
}
