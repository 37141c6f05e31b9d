/*
 * Rebuilds one of several parcelable types from a Parcel, with the constructor's id choosing the
 * type, and newArray uses the same id to choose the array element type. Ids 0 to 2 read a
 * length-bounded object made of tagged fields. Each loop reads a header int, dispatches on its low
 * 16 bits, skips unrecognised tags and then checks that it ended exactly at the bound. Id 2 nests
 * id 0, which nests id 1. Ids 3 and 5 read plain sequential values, and the other ids pass the
 * parcel to the type's own constructor.
 */
package parcel.creators

import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.fido.common.Transport
import image.cache.CacheKey
import java.util.ArrayList
import java.util.LinkedHashMap
import parcel.blob.ParcelBlobA
import parcel.blob.ParcelBlobB
import parcel.blob.ParcelBlobC
import parcel.blob.ParcelBlobD
import parcel.util.ParcelReader
import transport.errors.TransportException

/**
 * Creator shared by several parcelable types; [id] selects the type that is read and allocated.
 */
class MultiTypeCreator<T : Any>(val id: Int) : Parcelable.Creator<T> {

    /**
     * The branches return different types, so the whole when is cast to T. A creator built with
     * the wrong T fails at the caller, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (id) {
        0 -> {
            // The returned value is used as the absolute end position for the field loop below.
            val safeParcel = ParcelReader.validateObjectHeader(parcel)
            var id = 0
            var b: String? = null
            var c: ArrayList<GroupedListB>? = null
            while (parcel.dataPosition() < safeParcel) {
                val param = parcel.readInt()
                // Char conversion keeps only the low 16 bits of the header, so a tag such as
                // 0x00080003 dispatches as 3.
                when (param.toChar()) {
                    '\u0001' -> id = ParcelReader.readInt(param, parcel)
                    '\u0002' -> c = ParcelReader.createTypedList(parcel, param, GroupedListB.CREATOR)
                    '\u0003' -> b = ParcelReader.createString(param, parcel)
                    else -> ParcelReader.skipUnknownField(param, parcel)
                }
            }
            // Confirms the loop stopped exactly on the bound rather than overrunning it.
            ParcelReader.ensureAtEnd(safeParcel, parcel)

            GroupedListA(id, b, c)
        }
        1 -> {
            val end = ParcelReader.validateObjectHeader(parcel)
            var id = 0
            var b: String? = null
            var c: ArrayList<GroupedListItem>? = null
            while (parcel.dataPosition() < end) {
                val param = parcel.readInt()
                when (param.toChar()) {
                    '\u0001' -> id = ParcelReader.readInt(param, parcel)
                    '\u0002' -> b = ParcelReader.createString(param, parcel)
                    '\u0003' -> c = ParcelReader.createTypedList(parcel, param, GroupedListItem.CREATOR)
                    else -> ParcelReader.skipUnknownField(param, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            GroupedListB(id, b, c)
        }
        2 -> {
            val safeParcel = ParcelReader.validateObjectHeader(parcel)

            var id = 0
            var f: Parcel? = null
            var sfpResGroupsA: GroupedListA? = null
            while (parcel.dataPosition() < safeParcel) {
                val param = parcel.readInt()
                when (param.toChar()) {
                    '\u0001' -> id = ParcelReader.readInt(param, parcel)
                    '\u0002' -> {

                        // The returned size is the byte count of this field's raw payload that
                        // follows.
                        val length = ParcelReader.readSize(param, parcel)

                        val start = parcel.dataPosition()
                        // A zero-length field leaves f null rather than creating an empty Parcel.
                        if (length != 0) {
                            f = Parcel.obtain()
                            f.appendFrom(parcel, start, length)
                            // Setting the position explicitly puts the reader just after the
                            // copied bytes, whatever appendFrom left it at. For example, start 100
                            // and length 24 resumes at 124.
                            parcel.setDataPosition(start + length)
                        } else {
                            f = null
                        }
                    }
                    '\u0003' -> sfpResGroupsA = ParcelReader.createParcelable(parcel, param, GroupedListA.CREATOR)
                    else -> ParcelReader.skipUnknownField(param, parcel)
                }
            }
            ParcelReader.ensureAtEnd(safeParcel, parcel)

            SafeParcelResponse(id, f, sfpResGroupsA)
        }
        3 -> {
            val cacheKey = parcel.readString()!!
            val size = parcel.readInt()
            // Capping the initial capacity at the remaining bytes stops a corrupt size from
            // forcing a huge allocation. With a size of 1,000,000 and 200 bytes left, the capacity
            // is 200. A negative size gives a capacity of 0 and zero iterations.
            val headerMap = LinkedHashMap<String, String>(size.coerceIn(0, parcel.dataAvail()))
            repeat(size) {
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                headerMap[key] = value
            }
            // The constructor takes the map first, even though the key string was read first.
            CacheKey(headerMap, cacheKey) as T
        }
        4 -> ParcelImpl(parcel) as T

        5 -> {
            val s = parcel.readString()
            try {
                // A null string fails with a NullPointerException, and a parse failure is rethrown
                // unchecked because createFromParcel cannot declare TransportException.
                Transport.fromString(s!!)
            } catch (e: TransportException) {
                throw RuntimeException(e)
            }
        }
        6 -> ParcelBlobA(parcel) as T
        7 -> ParcelBlobB(parcel) as T
        8 -> ParcelBlobC(parcel) as T
        else -> ParcelBlobD(parcel) as T
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (id) {
        0 -> arrayOfNulls<GroupedListA?>(size)
        1 -> arrayOfNulls<GroupedListB?>(size)
        2 -> arrayOfNulls<SafeParcelResponse?>(size)
        3 -> arrayOfNulls<CacheKey?>(size)
        4 -> arrayOfNulls<ParcelImpl?>(size)
        5 -> arrayOfNulls<Transport?>(size)
        6 -> arrayOfNulls<ParcelBlobA?>(size)
        7 -> arrayOfNulls<ParcelBlobB?>(size)
        8 -> arrayOfNulls<ParcelBlobC?>(size)
        else -> arrayOfNulls<ParcelBlobD?>(size)
    } as Array<T?>

}
