/*
 * Holds one key record in four public final fields and gives it value semantics. equals compares
 * all four fields, hashCode combines them through Objects.hash, and toString prints them in
 * parentheses.
 */
package app.keys;

import java.util.Objects;

import qa.g_2;

public final class KeyInfo {

    public final g_2 status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyInfo(g_2 status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    /**
     * status is compared by reference with ==, while keyType and keyPrefix use String.equals, so
     * those two must be non-null on this object. A null other fails the instanceof test and
     * returns false.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof KeyInfo)) return false;
        KeyInfo o = (KeyInfo) other;
        return this.status == o.status
                && this.keyId == o.keyId
                && this.keyType.equals(o.keyType)
                && this.keyPrefix.equals(o.keyPrefix);
    }

    public final int hashCode() {
        Integer num = Integer.valueOf(this.keyId);
        return Objects.hash(this.status, num, this.keyType, this.keyPrefix);
    }

    public final String toString() {
        return "(status="
                + this.status
                + ", keyId="
                + this.keyId
                + ", keyType='"
                + this.keyType
                + "', keyPrefix='"
                + this.keyPrefix
                + "')";
    }
}
