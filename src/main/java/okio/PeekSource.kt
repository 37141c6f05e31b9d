package okio

/**
 * Lets you call [BufferedSource.peek] to inspect bytes in a source without consuming them: the
 * peeked source must not change the result of subsequent reads or peeks on the underlying source.
 * It achieves this by preserving expected state in the underlying source, and validating it later
 * to detect bugs that would violate its expectations.
 */
internal class PeekSource(
  private val upstream: BufferedSource,
) : Source {
  private val buffer: Buffer = upstream.buffer

  /** The upstream buffer's head segment when first seen, with its position in [expectedPos]. */
  private var expectedSegment = buffer.head
  /**
   * A value of -1 means no upstream segment has been seen yet.
   */
  private var expectedPos = if (expectedSegment != null) expectedSegment!!.pos else -1
  private var closed = false
  private var pos = 0L

  override fun read(
    sink: Buffer,
    byteCount: Long,
  ): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    // Source becomes invalid if there is an expected Segment and it and its position is
    // different from our current Segment and position.
    val expectedSegmentIsStale =
      expectedSegment != null && (expectedSegment !== buffer.head || expectedPos != buffer.head!!.pos)
    check(!expectedSegmentIsStale) { "Peek source is invalid because upstream source was used" }
    // A zero-byte read still runs the validity checks but never asks upstream for data.
    if (byteCount == 0L) return 0L
    // Asks for one byte past this peek's offset; if upstream cannot supply it, this peek is at end
    // of stream.
    if (!upstream.request(pos + 1)) return -1L
    // The buffer was empty when last seen; remember its new head segment.
    if (expectedSegment == null && buffer.head != null) {
      expectedSegment = buffer.head
      expectedPos = buffer.head!!.pos
    }
    // For example, a size of 10, pos 4 and byteCount 8 copy 6 bytes.
    val toCopy = minOf(byteCount, buffer.size - pos)
    buffer.copyTo(sink, pos, toCopy)
    pos += toCopy
    return toCopy
  }

  override fun timeout(): Timeout = upstream.timeout()

  override fun close() {
    // Only this peek is marked closed; upstream stays open and unread.
    closed = true
  }
}
