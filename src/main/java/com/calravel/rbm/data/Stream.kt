package com.calravel.rbm.data

import java.io.Serializable

class Stream : Serializable {
    var url = ""
    var codec = Codec.MP3
    var isDefault = false
}
