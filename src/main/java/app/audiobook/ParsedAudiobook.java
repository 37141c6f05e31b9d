/*
 * Pairs an AudiobookMetadata with a chapter list in two final fields. equals, hashCode and
 * toString are based on exactly those two fields.
 */
package app.audiobook;

import java.util.ArrayList;

public final class ParsedAudiobook {
    
    public final AudiobookMetadata metadata;
    public final ArrayList chapters;

    public ParsedAudiobook(AudiobookMetadata metadata, ArrayList chapters) {
        this.metadata = metadata;
        this.chapters = chapters;
    }
    

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof app.audiobook.ParsedAudiobook) {
                app.audiobook.ParsedAudiobook parsedAudiobook = (app.audiobook.ParsedAudiobook)o;
                // Both fields are compared with equals, so equal metadata and lists of equal
                // chapters in the same order make two instances equal.
                if (this.metadata.equals(parsedAudiobook.metadata) && this.chapters.equals(parsedAudiobook.chapters)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    

    @Override
    public final int hashCode() {
        // Combines the fields as 31 × metadata hash + chapters hash, so hashes 2 and 5 give 67.
        return this.chapters.hashCode()
                  + (this.metadata.hashCode() * 31);
    }
    

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ParsedAudiobook(metadata=");
        sb.append(this.metadata);
        sb.append(", chapters=");
        sb.append(this.chapters);
        sb.append(')');
        return sb.toString();
    }
}
