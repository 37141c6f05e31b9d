/*
 * Parcelable cache key pairing a string key with string extras; writeToParcel flattens it, and
 * CREATOR supplies the reading side under the Parcelable contract.
 */
package image.cache

import android.os.Parcel
import android.os.Parcelable
import parcel.creators.MultiTypeCreator

data class CacheKey(
    val extras: Map<String, String>,
    val key: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the key, then the entry count, then each key followed by its value, so a reader must
     * consume exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(key)
        writeInt(extras.size)
        for (entry in extras.entries) {
            writeString(entry.key)
            writeString(entry.value)
        }
    }

    /**
     * Uses the same two properties the data-class equals compares, so equal keys hash alike.
     */
    override fun hashCode(): Int = key.hashCode() * 31 + extras.hashCode()

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = MultiTypeCreator(3) as Parcelable.Creator<CacheKey>
    }
}
