package com.calravel.pma.app.navigation

import android.os.Parcel
import android.os.Parcelable

/**
 * Launch arguments that hold app objects (segments, programs) which are not Parcelable: when
 * parcelled, the object stays in this process and only a key is written.
 */
abstract class InProcessParcelable : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        synchronized(kept) {
            kept[++lastKey] = this
            dest.writeInt(lastKey)
        }
    }

    open class Creator<T : InProcessParcelable> : Parcelable.Creator<T> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): T = synchronized(kept) { kept[source.readInt()] as T }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = arrayOfNulls<InProcessParcelable>(size) as Array<T?>
    }

    private companion object {
        var lastKey = 0
        val kept = object : LinkedHashMap<Int, InProcessParcelable>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, InProcessParcelable>) = size > 64
        }
    }
}
