package app.audiobook;

/**
 * The cover choice of the metadata editor (callers also name it audiobook.CoverOverride): new
 * image bytes (ByteDataVariant), keep the current override (SentinelVariant.first) or remove it
 * and show the file's own cover again (SentinelVariant.second).
 */
public abstract class MutationSuccessHandler {
}
