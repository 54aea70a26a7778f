/*
 * Parcels a subclass by writing the whole object with Java serialization and reading it back in
 * Creator.
 */
package com.calravel.pma.app.navigation

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** Launch arguments whose fields are all Serializable: parcelled as one serialized object. */
abstract class SerializableParcelable : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    /**
     * Each subclass exposes a CREATOR built on this class, as the platform requires of a
     * Parcelable.
     */
    open class Creator<T : SerializableParcelable> : Parcelable.Creator<T> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(source: Parcel): T = source.readSerializable() as T

        // The array's runtime type is SerializableParcelable[], so the cast to T[] is unchecked.
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = arrayOfNulls<SerializableParcelable>(size) as Array<T?>
    }
}
