/*
 * Adapts one of two targets to OutputStream, with kind fixed by the constructor. Kind 0 forwards
 * writes and flush to a FileOutputStream. Kind 1 forwards single bytes and array slices to an i_2
 * target.
 */
package app.notes

import okio.i_2
import java.io.FileOutputStream
import java.io.OutputStream

class SinkOutputStream : OutputStream {
    private val kind: Int
    private val target: Any

    constructor(target: FileOutputStream) {
        this.kind = 0
        this.target = target
    }

    constructor(target: i_2) {
        this.kind = 1
        this.target = target
    }

    private fun discardPending() {}

    private fun markClosed() {}

    private fun resetState() {}

    override fun close() {
    }

    /**
     * Only the file target is flushed; kind 1 ignores flush.
     */
    override fun flush() {
        when (this.kind) {
            0 -> (this.target as FileOutputStream).flush()
            else -> {}
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            // Kind 1 describes itself through its target's text.
            1 -> "${this.target}.outputStream()"
            else -> super.toString()
        }
    }

    override fun write(b: ByteArray) {
        when (this.kind) {
            // For kind 1, OutputStream.write(byte[]) calls write(b, 0, b.size), which the slice
            // overload forwards to the target.
            0 -> (this.target as FileOutputStream).write(b)
            else -> super.write(b)
        }
    }

    override fun write(b: Int) {
        when (this.kind) {
            0 -> (this.target as FileOutputStream).write(b)
            else -> (this.target as i_2).V(b)
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        when (this.kind) {
            0 -> (this.target as FileOutputStream).write(b, off, len)
            else -> (this.target as i_2).write(b, off, len)
        }
    }
}
