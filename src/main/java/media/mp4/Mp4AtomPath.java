/*
 * Maps a numeric kind to the chain of MP4 box names that leads from the movie box down to one leaf
 * box, such as the sample tables under a track. The constructor fixes the list once, and getPath
 * returns it for every kind.
 */
package media.mp4;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Paths to specific leaf atoms we care about.
 */
public final class Mp4AtomPath {
    public final int kind;
    public final List<String> path;

    public Mp4AtomPath(int kind) {
        this.kind = kind;
        // Kinds 1 to 5 each pick a named box. Every other value, including 0 and negatives, falls
        // to the default chapter track reference path.
        switch (kind) {
            case 1:
                // chapter list
                path = CollectionsKt.listOf(new String[]{"moov", "udta", "chpl"});
                return;
            case 2:
                // media header
                path = CollectionsKt.listOf(new String[]{"moov", "trak", "mdia", "mdhd"});
                return;
            case 3:
                // chunk offsets
                path = CollectionsKt.listOf(new String[]{"moov", "trak", "mdia", "minf", "stbl", "stco"});
                return;
            case 4:
                // sample-to-chunk table
                path = CollectionsKt.listOf(new String[]{"moov", "trak", "mdia", "minf", "stbl", "stsc"});
                return;
            case 5:
                // time-to-sample table
                path = CollectionsKt.listOf(new String[]{"moov", "trak", "mdia", "minf", "stbl", "stts"});
                return;
            default:
                // chapter track reference
                path = CollectionsKt.listOf(new String[]{"moov", "trak", "tref", "chap"});
                return;
        }
    }

    public final List<String> getPath() {
        // Every branch returns the same field, so the result depends only on what the constructor
        // chose.
        switch (kind) {
            case 0:
                return path;
            case 1:
                return path;
            case 2:
                return path;
            case 3:
                return path;
            case 4:
                return path;
            default:
                return path;
        }
    }
}
