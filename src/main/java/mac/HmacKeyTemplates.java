/*
 * Abstract static holder that builds HMAC key conversion helpers once, at class load. It pairs
 * proto enum values with parameter constants in both directions for output prefix kinds and digest
 * types. Each pair of read-only maps is wrapped in a v_2. It also creates two writers keyed by
 * class and two readers keyed by the HMAC key type URL.
 */
package mac;

import hmac.HmacConversion;
import hmac.HmacDigest;
import hmac.HmacKeyData;
import hmac.HmacSettings;
import hmac.HmacVariant;

import java.util.Collections;
import java.util.HashMap;

import proto.DigestType;
import proto.PrefixKind;

import retrofit2.v_2;

import serialization.KeyReader;
import serialization.KeyWriter;
import serialization.SerializationUtil;
import serialization.SettingsReader;
import serialization.SettingsWriter;

import util.ByteSequence;

public abstract class HmacKeyTemplates {
    /**
     * Digest mapping covering the five SHA variants from SHA1 to SHA512. Any digest not listed
     * here has an entry in neither direction.
     */
    public static final v_2 hashParams;
    public static final KeyWriter hmacPrimitive;
    public static final SettingsReader hmacKeyManager;
    public static final SettingsWriter hmacKeyFormat;
    public static final KeyReader hmacKeyTemplate;
    /**
     * RAW, TINK, LEGACY and CRUNCHY each map to the constant of the same name, and back.
     */
    public static final v_2 outputPrefixParams;

    static {
        // The same type URL bytes are shared by both readers created at the end of this block.
        ByteSequence typeUrl = SerializationUtil.toBytes("type.googleapis.com/google.crypto.tink.HmacKey");
        // Two-way mappings between the proto enums and the parameter constants.
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        hashMap.put(PrefixKind.RAW, HmacVariant.RAW);
        hashMap2.put(HmacVariant.RAW, PrefixKind.RAW);
        hashMap.put(PrefixKind.TINK, HmacVariant.TINK);
        hashMap2.put(HmacVariant.TINK, PrefixKind.TINK);
        hashMap.put(PrefixKind.LEGACY, HmacVariant.LEGACY);
        hashMap2.put(HmacVariant.LEGACY, PrefixKind.LEGACY);
        hashMap.put(PrefixKind.CRUNCHY, HmacVariant.CRUNCHY);
        hashMap2.put(HmacVariant.CRUNCHY, PrefixKind.CRUNCHY);
        // The maps handed to v_2 are unmodifiable views, so a put through them throws
        // UnsupportedOperationException.
        outputPrefixParams = new v_2(Collections.unmodifiableMap(hashMap), Collections.unmodifiableMap(hashMap2));
        HashMap hashMap3 = new HashMap();
        HashMap hashMap4 = new HashMap();
        hashMap3.put(DigestType.SHA1, HmacDigest.SHA1);
        hashMap4.put(HmacDigest.SHA1, DigestType.SHA1);
        hashMap3.put(DigestType.SHA224, HmacDigest.SHA224);
        hashMap4.put(HmacDigest.SHA224, DigestType.SHA224);
        hashMap3.put(DigestType.SHA256, HmacDigest.SHA256);
        hashMap4.put(HmacDigest.SHA256, DigestType.SHA256);
        hashMap3.put(DigestType.SHA384, HmacDigest.SHA384);
        hashMap4.put(HmacDigest.SHA384, DigestType.SHA384);
        hashMap3.put(DigestType.SHA512, HmacDigest.SHA512);
        hashMap4.put(HmacDigest.SHA512, DigestType.SHA512);
        hashParams = new v_2(Collections.unmodifiableMap(hashMap3), Collections.unmodifiableMap(hashMap4));
        // Writers are keyed by class (HmacSettings, HmacKeyData) and readers by the type URL. Each
        // of the four gets a different HmacConversion argument.
        hmacKeyFormat = new SettingsWriter(HmacSettings.class, new HmacConversion(6));
        hmacKeyManager = new SettingsReader(typeUrl, new HmacConversion(7));
        hmacPrimitive = new KeyWriter(HmacKeyData.class, new HmacConversion(8));
        hmacKeyTemplate = new KeyReader(typeUrl, new HmacConversion(9));
    }
}
