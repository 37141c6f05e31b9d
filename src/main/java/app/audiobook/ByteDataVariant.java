/*
 * Holds a byte array with value semantics: equality requires the exact same class and equal
 * contents via Arrays.equals, and the hash code is derived from the same contents. The array
 * reference is stored as given, so changing it later changes equality.
 */
package app.audiobook;

import java.util.Arrays;

public final class ByteDataVariant extends MutationSuccessHandler {

    final public byte[] data;

    public ByteDataVariant(byte[] bytes) {
        this.data = bytes;
    }

    @Override
    public final boolean equals(Object object) {

        java.lang.Class cls1;
        java.lang.Class cls;
        if (this == object) {
            return true;
        }
        if (object != null) {
            cls1 = object.getClass();
            cls = ByteDataVariant.class;
            if (cls == cls1) {
                return Arrays.equals(this.data, ((ByteDataVariant) object).data);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public final String toString() {
        return "Set(data=" + Arrays.toString(data) + ")";
    }
}
