/*
 * Wraps another MacPrimitive and adds a key prefix to its tags. For the LEGACY variant, the data
 * is combined with legacySuffix before MACing. Verification splits off and checks the prefix, then
 * delegates the rest of the tag to the wrapped primitive.
 */
package mac;

import android.support.v4.media.session.b_2;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import primitive.MacPrimitive;
import proto.PrefixKind;

public final class PrefixedMac implements MacPrimitive {
    /**
     * A single zero byte, used only for LEGACY data on both the compute and verify paths.
     */
    public static final byte[] legacySuffix = {0};
    public final MacPrimitive mac;
    public final byte[] prefix;
    public final PrefixKind variant;

    public PrefixedMac(MacPrimitive mac, PrefixKind variant, byte[] prefix) {
        this.mac = mac;
        this.variant = variant;
        this.prefix = prefix;
    }

    @Override
    public final void verifyMac(byte[] tag, byte[] data) throws GeneralSecurityException {
        // The length check runs before the prefix is stripped. A 15-byte non-RAW tag therefore
        // passes 10 bytes to the inner MAC, and a 10-byte one passes 5.
        if (tag.length < 10) {
            throw new GeneralSecurityException("tag too short");
        }
        boolean isLegacy = this.variant.equals(PrefixKind.LEGACY);
        byte[] suffix = legacySuffix;
        byte[] macData = isLegacy ? b_2.C(data, suffix) : data;
        // Non-raw tags carry a 5-byte key prefix in front of the actual MAC.
        byte[] tagPrefix = new byte[0];
        if (!this.variant.equals(PrefixKind.RAW)) {
            tagPrefix = Arrays.copyOf(tag, 5);
            tag = Arrays.copyOfRange(tag, 5, tag.length);
        }
        // For RAW, prefix must equal an empty array to pass. For other variants it must match the
        // first 5 tag bytes exactly.
        if (!Arrays.equals(this.prefix, tagPrefix)) {
            throw new GeneralSecurityException("wrong prefix");
        }
        this.mac.verifyMac(tag, macData);
    }

    @Override
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        if (this.variant.equals(PrefixKind.LEGACY)) {
            // Uses the same b_2.C combination as verifyMac, so both sides MAC identical bytes.
            data = b_2.C(data, legacySuffix);
        }
        byte[] rawMac = this.mac.computeMac(data);
        byte[] outputPrefix = this.prefix;
        return b_2.C(outputPrefix, rawMac);
    }
}
