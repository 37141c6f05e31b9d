package app.playback

/**
 * Stores the upper 32 bits of the packed value read from the layout
 * coordinates in [map] under [key].
 */
class OffsetRecorder(
    val map: c1.a0_2<Int, Int>,
    val key: Int
) : (b2.r_2) -> Unit {
    override fun invoke(coords: b2.r_2) {
        // Keeps the upper 32 bits only, e.g. 0x0000000A00000014 gives 10.
        val x = (coords.m() shr 32).toInt()
        map.put(key, x)
    }
}
