/*
 * Rebuilds FIDO2 request, response and extension objects from an Android Parcel. One creator class
 * serves many target types, chosen by an integer kind fixed at construction. For most kinds,
 * createFromParcel reads a framed object: it gets an end position from ParcelReader, loops over
 * tagged fields until that position, dispatches on the low 16 bits of each field header and passes
 * ids it doesn't handle to skipField. It then calls checkAtEnd and passes the collected values to
 * a constructor. Six kinds instead read a single bare string and hand it to a codec, rethrowing
 * its checked exception unchecked. Several branches read nested objects of types that other
 * branches here construct, and newArray allocates a typed array using the same kind mapping.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.internal.fido.zzgx;

import java.util.ArrayList;

import parcelutil.ParcelReader;

/**
 * Implements the raw Parcelable.Creator, so both methods return Object and callers must cast to
 * the type that matches the kind this creator was built with.
 */
public final class FidoParcelCreator implements Parcelable.Creator {

    /**
     * Selects the branch in both createFromParcel and newArray. Every value from 0 to 28 has its
     * own case in both methods, and any other value, negative ones included, reaches the default
     * branches, which both use BinaryFlagParcel.
     */
    public final int kind;

    /**
     * The kind is not checked here; it is only interpreted when a parcel is read or an array is
     * requested, so new FidoParcelCreator(-1) reads BinaryFlagParcel objects.
     */
    public FidoParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one object of the configured kind starting at the parcel's current position. Framed
     * branches assign each variable only in its own field case, so fields may arrive in any order,
     * a field that appears twice keeps its last value, and a field that never appears keeps its
     * initial null, 0 or false.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        // Kinds 0, 14, 16, 18, 20 and 22 read a bare string with no field frame; every other kind
        // reads a framed object of tagged fields.
        switch (kind) {
            case 0: {
                // Uses in.readString directly, so a string written as null arrives here as null
                // and is passed unchanged to FidoStringCodec.a.
                String algo = in.readString();
                try {
                    return FidoStringCodec.a(algo);
                } catch (FidoParseException e) {
                    throw new RuntimeException(e);
                }
            }
            // Five kinds share one body because each of their targets holds a single boolean in
            // field 1; the inner switch on kind at the end picks the class to build. If field 1 is
            // missing, flag stays false.
            case 1: case 3: case 4: case 21: case 27: {
                // The returned position bounds the field loop: headers are read only while
                // dataPosition is below it.
                int end = ParcelReader.readObjectEnd(in);
                boolean flag = false;
                while (in.dataPosition() < end) {
                    // Every field starts with an int header, and the whole header is passed on to
                    // the ParcelReader call that reads the value.
                    int header = in.readInt();
                    // Casting to char keeps only the low 16 bits as the field id, so a header of
                    // 0x00040001 selects case 1.
                    switch ((char) header) {
                        case 1:
                            flag = ParcelReader.readBoolean(header, in);
                            break;
                        default:
                            // Ids with no case go to skipField. The loop depends on that call
                            // moving the position past the field, because otherwise dataPosition
                            // would never reach end.
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                // Runs after the loop and before any constructor, so whatever it enforces on the
                // final position happens before an object is returned.
                ParcelReader.checkAtEnd(end, in);
                switch (kind) {
                    case 1: return new BooleanValueParcel(flag);
                    case 3: return new BooleanFlagParcel(flag);
                    case 4: return new BooleanPayloadParcel(flag);
                    case 21: return new BooleanOptionParcel(flag);
                    case 27: return new FlagParcel(flag);
                    // Unreachable, because the outer case admits only kinds 1, 3, 4, 21 and 27 and
                    // kind is final, so it cannot change between the two switches.
                    default: throw new AssertionError();
                }
            }
            // Holds a single long in field 1, which stays 0 when the field is absent.
            case 2: {
                int end = ParcelReader.readObjectEnd(in);
                long value = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            value = ParcelReader.readLong(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new LongValueParcel(value);
            }
            // Holds a single string in field 1, which stays null when the field is absent.
            case 5: {
                int end = ParcelReader.readObjectEnd(in);
                String value = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            value = ParcelReader.readString(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new StringValueParcel(value);
            }
            // Fields 1 to 3 are byte arrays and field 4 is an int counter, which defaults to 0
            // when absent.
            case 6: {
                int end = ParcelReader.readObjectEnd(in);
                byte[] id = null;
                byte[] publicKey = null;
                byte[] authenticatorData = null;
                int counter = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            id = ParcelReader.readByteArray(header, in);
                            break;
                        case 2:
                            publicKey = ParcelReader.readByteArray(header, in);
                            break;
                        case 3:
                            authenticatorData = ParcelReader.readByteArray(header, in);
                            break;
                        case 4:
                            counter = ParcelReader.readInt(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                // Each non-null array is passed to zzgx.zzl with offset 0 and its full length, so
                // the whole array is used. An absent array stays null rather than becoming an
                // empty one.
                return new ByteArrayPairParcel(
                        id == null ? null : zzgx.zzl(id, 0, id.length),
                        publicKey == null ? null : zzgx.zzl(publicKey, 0, publicKey.length),
                        authenticatorData == null ? null : zzgx.zzl(authenticatorData, 0, authenticatorData.length),
                        counter);
            }
            // Field 1 holds an array of byte arrays written inline: a count followed by that many
            // byte arrays, all inside one sized field.
            case 7: {
                int end = ParcelReader.readObjectEnd(in);
                byte[][] value = null;
                // The label names the field loop so that the empty case can jump straight to the
                // next header without running the parsing below it.
                OUTER:
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            // Gives the byte size of the field's payload. That size is used both
                            // for the empty test and to jump to the field's end afterwards.
                            int sectionLength = ParcelReader.readFieldSize(header, in);
                            int sectionStart = in.dataPosition();
                            // an empty field stands for a null array
                            if (sectionLength == 0) {
                                value = null;
                                continue OUTER;
                            }
                            // The count is read straight from the parcel. A count of 0 gives an
                            // empty outer array, which is not the same as the null that an empty
                            // field gives.
                            int count = in.readInt();
                            byte[][] result = new byte[count][];
                            for (int i = 0; i < count; i++) {
                                // Parcel.createByteArray reads a length followed by the bytes, and
                                // an element written as a null array comes back null.
                                result[i] = in.createByteArray();
                            }
                            value = result;
                            // Jumps to sectionStart plus sectionLength rather than relying on the
                            // element reads to land exactly there, so any padding after the last
                            // element is skipped. For example, a 40-byte section starting at
                            // position 100 resumes at 140.
                            in.setDataPosition(sectionStart + sectionLength);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new ByteArrayMatrixParcel(value);
            }
            // Reads request options from fields 2 to 14; id 1 has no case and goes to skipField.
            // Nested objects are read through readParcelable with their own CREATOR and cast to
            // the expected type, and list fields are read through readTypedList.
            case 8: {
                int end = ParcelReader.readObjectEnd(in);
                ResultReceiver resultReceiver = null;
                byte[] challenge = null;
                String attestation = null;
                Integer timeoutMillis = null;
                PublicKeyCredentialUserEntity user = null;
                PublicKeyCredentialRpEntity rp = null;
                UserEntityParcel legacy = null;
                ArrayList pubKeyCredParams = null;
                StringPairParcel thirdPartyAuthNoAllowed = null;
                Double minPinLength = null;
                PublicKeyOptionsParcel credProps = null;
                String hmacSecret = null;
                ArrayList exclude = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        // Field ids do not follow the constructor's argument order, so adding a
                        // field means changing the variable list, this switch and the constructor
                        // call together.
                        case 2:
                            rp = (PublicKeyCredentialRpEntity) ParcelReader.readParcelable(in, header, PublicKeyCredentialRpEntity.CREATOR);
                            break;
                        case 3:
                            user = (PublicKeyCredentialUserEntity) ParcelReader.readParcelable(in, header, PublicKeyCredentialUserEntity.CREATOR);
                            break;
                        case 4:
                            challenge = ParcelReader.readByteArray(header, in);
                            break;
                        case 5:
                            // Each list element is a StringIntegerParcel, the type that kind 11
                            // builds.
                            pubKeyCredParams = ParcelReader.readTypedList(in, header, StringIntegerParcel.CREATOR);
                            break;
                        case 6:
                            // Boxed readers let an absent field stay null, so the constructor can
                            // tell a field that was never sent from one sent as 0, unlike the
                            // primitive counters in kinds 6 and 24.
                            minPinLength = ParcelReader.readDoubleObject(header, in);
                            break;
                        case 7:
                            // Each list element is a TransportListParcel, the type that kind 10
                            // builds.
                            exclude = ParcelReader.readTypedList(in, header, TransportListParcel.CREATOR);
                            break;
                        case 8:
                            legacy = (UserEntityParcel) ParcelReader.readParcelable(in, header, UserEntityParcel.CREATOR);
                            break;
                        case 9:
                            timeoutMillis = ParcelReader.readIntegerObject(header, in);
                            break;
                        case 10:
                            thirdPartyAuthNoAllowed = (StringPairParcel) ParcelReader.readParcelable(in, header, StringPairParcel.CREATOR);
                            break;
                        case 11:
                            attestation = ParcelReader.readString(header, in);
                            break;
                        case 12:
                            credProps = (PublicKeyOptionsParcel) ParcelReader.readParcelable(in, header, PublicKeyOptionsParcel.CREATOR);
                            break;
                        case 13:
                            hmacSecret = ParcelReader.readString(header, in);
                            break;
                        case 14:
                            resultReceiver = (ResultReceiver) ParcelReader.readParcelable(in, header, ResultReceiver.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                // Arguments are passed in the constructor's own order, which matches neither the
                // order of the variable declarations nor the field ids.
                return new ClientExtensionsParcel(
                        rp, user, challenge, pubKeyCredParams, minPinLength, exclude,
                        legacy, timeoutMillis, thirdPartyAuthNoAllowed, attestation,
                        credProps, hmacSecret, resultReceiver);
            }
            // Reads a credential response from fields 1 to 9. The attestation, assertion and error
            // responses are independent fields, and nothing here requires exactly one of them, so
            // the constructor receives whichever were written and null for the rest.
            case 9: {
                int end = ParcelReader.readObjectEnd(in);
                String id = null;
                String type = null;
                byte[] rawId = null;
                AuthenticatorAttestationResponse attestation = null;
                AuthenticatorAssertionResponse assertion = null;
                AuthenticatorErrorResponse error = null;
                AuthenticatorDataParcel authData = null;
                String extensionResults = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            id = ParcelReader.readString(header, in);
                            break;
                        case 2:
                            type = ParcelReader.readString(header, in);
                            break;
                        case 3:
                            rawId = ParcelReader.readByteArray(header, in);
                            break;
                        case 4:
                            attestation = (AuthenticatorAttestationResponse) ParcelReader.readParcelable(in, header, AuthenticatorAttestationResponse.CREATOR);
                            break;
                        case 5:
                            assertion = (AuthenticatorAssertionResponse) ParcelReader.readParcelable(in, header, AuthenticatorAssertionResponse.CREATOR);
                            break;
                        case 6:
                            error = (AuthenticatorErrorResponse) ParcelReader.readParcelable(in, header, AuthenticatorErrorResponse.CREATOR);
                            break;
                        case 7:
                            // AuthenticatorDataParcel is the type that kind 25 builds.
                            authData = (AuthenticatorDataParcel) ParcelReader.readParcelable(in, header, AuthenticatorDataParcel.CREATOR);
                            break;
                        case 8:
                            extensionResults = ParcelReader.readString(header, in);
                            break;
                        case 9:
                            // read and discarded
                            ParcelReader.readString(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                // The value of field 9 never reaches the constructor; only the eight values
                // collected above are passed.
                return new AuthenticatorResponseParcel(id, type, rawId, attestation, assertion, error, authData, extensionResults);
            }
            // Field 1 has no case and is skipped. The id is in field 2, a byte array in field 3
            // and a typed list of Transport in field 4; both transport forms are kept exactly as
            // read, with no conversion between them.
            case 10: {
                int end = ParcelReader.readObjectEnd(in);
                String id = null;
                byte[] transports = null;
                ArrayList list = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            id = ParcelReader.readString(header, in);
                            break;
                        case 3:
                            transports = ParcelReader.readByteArray(header, in);
                            break;
                        case 4:
                            list = ParcelReader.readTypedList(in, header, Transport.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new TransportListParcel(id, transports, list);
            }
            // Reads a string from field 2 and a boxed Integer from field 3, which stays null if
            // field 3 is absent.
            case 11: {
                int end = ParcelReader.readObjectEnd(in);
                String id = null;
                Integer hmacSecret = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            id = ParcelReader.readString(header, in);
                            break;
                        case 3:
                            hmacSecret = ParcelReader.readIntegerObject(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new StringIntegerParcel(id, hmacSecret);
            }
            // Uses the same framing as kind 8 but a different meaning for each id. For example, id
            // 5 here is a list of TransportListParcel, while id 5 in kind 8 is a list of
            // StringIntegerParcel, so ids cannot be copied from one branch to the other.
            case 12: {
                int end = ParcelReader.readObjectEnd(in);
                ResultReceiver resultReceiver = null;
                byte[] challenge = null;
                Double minPinLength = null;
                String hmacSecret = null;
                Integer counter = null;
                StringPairParcel thirdPartyAuthNoAllowed = null;
                String userName = null;
                PublicKeyOptionsParcel prfEnable = null;
                Long prfSalt = null;
                String rpId = null;
                ArrayList prfCredentialList = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            challenge = ParcelReader.readByteArray(header, in);
                            break;
                        case 3:
                            minPinLength = ParcelReader.readDoubleObject(header, in);
                            break;
                        case 4:
                            hmacSecret = ParcelReader.readString(header, in);
                            break;
                        case 5:
                            prfCredentialList = ParcelReader.readTypedList(in, header, TransportListParcel.CREATOR);
                            break;
                        case 6:
                            counter = ParcelReader.readIntegerObject(header, in);
                            break;
                        case 7:
                            thirdPartyAuthNoAllowed = (StringPairParcel) ParcelReader.readParcelable(in, header, StringPairParcel.CREATOR);
                            break;
                        case 8:
                            userName = ParcelReader.readString(header, in);
                            break;
                        case 9:
                            prfEnable = (PublicKeyOptionsParcel) ParcelReader.readParcelable(in, header, PublicKeyOptionsParcel.CREATOR);
                            break;
                        case 10:
                            // Boxed Long, null when field 10 is absent.
                            prfSalt = ParcelReader.readLongObject(header, in);
                            break;
                        case 11:
                            rpId = ParcelReader.readString(header, in);
                            break;
                        case 12:
                            resultReceiver = (ResultReceiver) ParcelReader.readParcelable(in, header, ResultReceiver.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                // As in kind 8, the argument order differs from the field-id order, so both places
                // must be checked when changing fields.
                return new CredentialOptionsParcel(
                        challenge, minPinLength, hmacSecret, prfCredentialList, counter,
                        thirdPartyAuthNoAllowed, userName, prfEnable, prfSalt, rpId, resultReceiver);
            }
            // Builds the library's relying-party entity from three string fields at ids 2 to 4;
            // any of them is null when absent.
            case 13: {
                int end = ParcelReader.readObjectEnd(in);
                String id = null;
                String name = null;
                String icon = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            id = ParcelReader.readString(header, in);
                            break;
                        case 3:
                            name = ParcelReader.readString(header, in);
                            break;
                        case 4:
                            icon = ParcelReader.readString(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new PublicKeyCredentialRpEntity(id, name, icon);
            }
            // Decodes a bare string with AuthenticatorTransportCodec.a and rethrows failures
            // unchecked, as kind 0 does.
            case 14: {
                String value = in.readString();
                try {
                    return AuthenticatorTransportCodec.a(value);
                } catch (AuthenticatorTransportException e) {
                    throw new RuntimeException(e);
                }
            }
            // Builds the library's user entity from a byte-array id in field 2 and three strings
            // in fields 3 to 5. Unlike kinds 6, 28 and the default, the byte array is passed
            // directly, without the zzgx.zzl wrapping.
            case 15: {
                int end = ParcelReader.readObjectEnd(in);
                byte[] id = null;
                String name = null;
                String icon = null;
                String title = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            id = ParcelReader.readByteArray(header, in);
                            break;
                        case 3:
                            name = ParcelReader.readString(header, in);
                            break;
                        case 4:
                            icon = ParcelReader.readString(header, in);
                            break;
                        case 5:
                            title = ParcelReader.readString(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new PublicKeyCredentialUserEntity(id, name, icon, title);
            }
            // Unlike the other string kinds, a null string is replaced by an empty one before
            // decoding, so CredentialTypeCodec.a never receives null from this branch.
            case 16: {
                String value = in.readString();
                try {
                    return CredentialTypeCodec.a(value != null ? value : "");
                } catch (CredentialTypeException e) {
                    throw new RuntimeException(e);
                }
            }
            // Has the same single-string shape as kind 5 but constructs StringPayloadParcel, so
            // data written for one of these kinds cannot be read with the other.
            case 17: {
                int end = ParcelReader.readObjectEnd(in);
                String value = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            value = ParcelReader.readString(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new StringPayloadParcel(value);
            }
            // Decodes a bare string with AttestationConveyanceCodec.a; a null string is passed
            // through unchanged.
            case 18: {
                String value = in.readString();
                try {
                    return AttestationConveyanceCodec.a(value);
                } catch (AttestationConveyanceException e) {
                    throw new RuntimeException(e);
                }
            }
            // Reads two strings at ids 2 and 3; id 1 has no case and is skipped. This type is read
            // nested in field 10 of kind 8 and field 7 of kind 12.
            case 19: {
                int end = ParcelReader.readObjectEnd(in);
                String first = null;
                String second = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            first = ParcelReader.readString(header, in);
                            break;
                        case 3:
                            second = ParcelReader.readString(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new StringPairParcel(first, second);
            }
            // Decodes a bare string with AlgorithmCodec.a and rethrows failures unchecked.
            case 20: {
                String value = in.readString();
                try {
                    return AlgorithmCodec.a(value);
                } catch (AlgorithmException e) {
                    throw new RuntimeException(e);
                }
            }
            // Decodes a bare string with UserVerificationCodec.a and rethrows failures unchecked.
            case 22: {
                String value = in.readString();
                try {
                    return UserVerificationCodec.a(value);
                } catch (UserVerificationException e) {
                    throw new RuntimeException(e);
                }
            }
            // Field 1 is a typed list of CounterParcel, the type that kind 24 builds. Without
            // field 1 the list stays null rather than empty.
            case 23: {
                int end = ParcelReader.readObjectEnd(in);
                ArrayList list = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            list = ParcelReader.readTypedList(in, header, CounterParcel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new CredentialListParcel(list);
            }
            // Reads an int from field 1 and two shorts from fields 2 and 3, each short carried as
            // a 4-byte int.
            case 24: {
                int end = ParcelReader.readObjectEnd(in);
                int counter = 0;
                short major = 0;
                short patch = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            counter = ParcelReader.readInt(header, in);
                            break;
                        case 2:
                            // The field must be 4 bytes before it is read, because the value is
                            // read with in.readInt directly rather than through a size-aware
                            // ParcelReader helper.
                            ParcelReader.checkFieldSize(in, header, 4);
                            // The cast keeps only the low 16 bits, so a written 70000 comes back
                            // as 4464 and 40000 as -25536.
                            major = (short) in.readInt();
                            break;
                        case 3:
                            ParcelReader.checkFieldSize(in, header, 4);
                            patch = (short) in.readInt();
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new CounterParcel(counter, major, patch);
            }
            // Combines four nested types built by other kinds here: CredentialListParcel (kind
            // 23), BinaryPairParcel (kind 28), FlagParcel (kind 27) and BinaryFlagParcel (the
            // default), plus a string in field 5.
            case 25: {
                int end = ParcelReader.readObjectEnd(in);
                CredentialListParcel credentialList = null;
                BinaryPairParcel idPair = null;
                FlagParcel uvm = null;
                BinaryFlagParcel attestation = null;
                String extensionsJson = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            credentialList = (CredentialListParcel) ParcelReader.readParcelable(in, header, CredentialListParcel.CREATOR);
                            break;
                        case 2:
                            idPair = (BinaryPairParcel) ParcelReader.readParcelable(in, header, BinaryPairParcel.CREATOR);
                            break;
                        case 3:
                            uvm = (FlagParcel) ParcelReader.readParcelable(in, header, FlagParcel.CREATOR);
                            break;
                        case 4:
                            attestation = (BinaryFlagParcel) ParcelReader.readParcelable(in, header, BinaryFlagParcel.CREATOR);
                            break;
                        case 5:
                            extensionsJson = ParcelReader.readString(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new AuthenticatorDataParcel(credentialList, idPair, uvm, attestation, extensionsJson);
            }
            // Reads twelve nested objects at ids 2 to 13; id 1 is skipped. Nine of them are types
            // built by kinds 1 to 7, 17 and 21 of this method, so changing one of those branches
            // also changes what this branch reads.
            case 26: {
                int end = ParcelReader.readObjectEnd(in);
                ExtensionsParcel extensions = null;
                SignatureParcel user = null;
                BooleanOptionParcel uvm = null;
                BooleanValueParcel minPinLength = null;
                LongValueParcel uvi = null;
                BooleanFlagParcel attestation = null;
                ResponseParcel prfVerify = null;
                StringValueParcel credRandom = null;
                BooleanPayloadParcel largeBlob = null;
                ByteArrayMatrixParcel certs = null;
                StringPayloadParcel transportList = null;
                ByteArrayPairParcel idPair = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            extensions = (ExtensionsParcel) ParcelReader.readParcelable(in, header, ExtensionsParcel.CREATOR);
                            break;
                        case 3:
                            user = (SignatureParcel) ParcelReader.readParcelable(in, header, SignatureParcel.CREATOR);
                            break;
                        case 4:
                            uvm = (BooleanOptionParcel) ParcelReader.readParcelable(in, header, BooleanOptionParcel.CREATOR);
                            break;
                        case 5:
                            minPinLength = (BooleanValueParcel) ParcelReader.readParcelable(in, header, BooleanValueParcel.CREATOR);
                            break;
                        case 6:
                            uvi = (LongValueParcel) ParcelReader.readParcelable(in, header, LongValueParcel.CREATOR);
                            break;
                        case 7:
                            attestation = (BooleanFlagParcel) ParcelReader.readParcelable(in, header, BooleanFlagParcel.CREATOR);
                            break;
                        case 8:
                            prfVerify = (ResponseParcel) ParcelReader.readParcelable(in, header, ResponseParcel.CREATOR);
                            break;
                        case 9:
                            credRandom = (StringValueParcel) ParcelReader.readParcelable(in, header, StringValueParcel.CREATOR);
                            break;
                        case 10:
                            largeBlob = (BooleanPayloadParcel) ParcelReader.readParcelable(in, header, BooleanPayloadParcel.CREATOR);
                            break;
                        case 11:
                            certs = (ByteArrayMatrixParcel) ParcelReader.readParcelable(in, header, ByteArrayMatrixParcel.CREATOR);
                            break;
                        case 12:
                            transportList = (StringPayloadParcel) ParcelReader.readParcelable(in, header, StringPayloadParcel.CREATOR);
                            break;
                        case 13:
                            idPair = (ByteArrayPairParcel) ParcelReader.readParcelable(in, header, ByteArrayPairParcel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                // As in kinds 8 and 12, the constructor is called with variables rather than field
                // ids, so its argument order must be kept in step with the switch by hand.
                return new PublicKeyOptionsParcel(extensions, user, uvm, minPinLength, uvi, attestation, prfVerify, credRandom, largeBlob, certs, transportList, idPair);
            }
            // Reads two byte arrays at ids 1 and 2, each wrapped with zzgx.zzl over its full
            // length when present and left null otherwise.
            case 28: {
                int end = ParcelReader.readObjectEnd(in);
                byte[] first = null;
                byte[] second = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            first = ParcelReader.readByteArray(header, in);
                            break;
                        case 2:
                            second = ParcelReader.readByteArray(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                return new BinaryPairParcel(
                        first == null ? null : zzgx.zzl(first, 0, first.length),
                        second == null ? null : zzgx.zzl(second, 0, second.length));
            }
            // Reached for any kind above 28 or below 0. It reads a boolean from field 1 and a byte
            // array from field 2, and it is also the type that kind 25 reads nested in its field
            // 4.
            default: {
                int end = ParcelReader.readObjectEnd(in);
                boolean flag = false;
                byte[] value = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            flag = ParcelReader.readBoolean(header, in);
                            break;
                        case 2:
                            value = ParcelReader.readByteArray(header, in);
                            break;
                        default:
                            ParcelReader.skipField(header, in);
                            break;
                    }
                }
                ParcelReader.checkAtEnd(end, in);
                // Only the byte array is wrapped; the boolean defaults to false when field 1 is
                // absent.
                return new BinaryFlagParcel(flag, value == null ? null : zzgx.zzl(value, 0, value.length));
            }
        }
    }

    /**
     * Allocates an array of the given size whose entries are all null until the caller fills them.
     * The element type follows the kind mapping of createFromParcel, again with BinaryFlagParcel
     * as the default.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            // For the bare-string kinds the element type is the codec class named in the matching
            // createFromParcel branch.
            case 0: return new FidoStringCodec[size];
            case 1: return new BooleanValueParcel[size];
            case 2: return new LongValueParcel[size];
            case 3: return new BooleanFlagParcel[size];
            case 4: return new BooleanPayloadParcel[size];
            case 5: return new StringValueParcel[size];
            case 6: return new ByteArrayPairParcel[size];
            case 7: return new ByteArrayMatrixParcel[size];
            case 8: return new ClientExtensionsParcel[size];
            case 9: return new AuthenticatorResponseParcel[size];
            case 10: return new TransportListParcel[size];
            case 11: return new StringIntegerParcel[size];
            case 12: return new CredentialOptionsParcel[size];
            case 13: return new PublicKeyCredentialRpEntity[size];
            case 14: return new AuthenticatorTransportCodec[size];
            case 15: return new PublicKeyCredentialUserEntity[size];
            case 16: return new CredentialTypeCodec[size];
            case 17: return new StringPayloadParcel[size];
            case 18: return new AttestationConveyanceCodec[size];
            case 19: return new StringPairParcel[size];
            case 20: return new AlgorithmCodec[size];
            case 21: return new BooleanOptionParcel[size];
            case 22: return new UserVerificationCodec[size];
            case 23: return new CredentialListParcel[size];
            case 24: return new CounterParcel[size];
            case 25: return new AuthenticatorDataParcel[size];
            case 26: return new PublicKeyOptionsParcel[size];
            case 27: return new FlagParcel[size];
            case 28: return new BinaryPairParcel[size];
            default: return new BinaryFlagParcel[size];
        }
    }
}
