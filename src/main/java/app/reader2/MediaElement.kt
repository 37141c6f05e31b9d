package app.reader2

/**
 * The media a chapter can carry: Audio, Video, YouTube, SoundCloud or Unsupported.
 */
sealed class MediaElement
