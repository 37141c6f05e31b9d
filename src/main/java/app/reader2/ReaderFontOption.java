/*
 * Describes one selectable reader font by an id, a display label, a FontFamily and a Function1
 * loader. equals and hashCode use all four fields, and toString lists them.
 */
package app.reader2;

import kotlin.jvm.functions.Function1;

public final class ReaderFontOption {
    public final String id;
    public final String label;
    public final androidx.compose.ui.text.font.FontFamily previewFontFamily;
    public final Function1 typefaceLoader;

    public ReaderFontOption(String id, String label, androidx.compose.ui.text.font.FontFamily fontFamily, Function1 typefaceLoader) {
        this.id = id;
        this.label = label;
        this.previewFontFamily = fontFamily;
        this.typefaceLoader = typefaceLoader;
    }

    /**
     * An identical reference returns true at once. Otherwise all four fields are compared with
     * equals, so they must be non-null, and the loader counts as equal only when its own equals
     * says so.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReaderFontOption) {
                ReaderFontOption readerFontOption = (ReaderFontOption) obj;
                if (this.id.equals(readerFontOption.id) && this.label.equals(readerFontOption.label) && this.previewFontFamily.equals(readerFontOption.previewFontFamily) && this.typefaceLoader.equals(readerFontOption.typefaceLoader)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses a base-31 combination of the field hashes: with hashes 1, 2, 3 and 4 the result is
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.id.hashCode() * 31) + this.label.hashCode()) * 31) + this.previewFontFamily.hashCode()) * 31) + this.typefaceLoader.hashCode();
    }

    public final String toString() {
        return "ReaderFontOption(id=" + this.id + ", label=" + this.label + ", previewFontFamily=" + this.previewFontFamily + ", typefaceLoader=" + this.typefaceLoader + ")";
    }
}
