/*
 * Rebuilds objects from Parcel data for one of thirty layouts, picked by the integer given to the
 * constructor: each value from 0 to 28 has its own branch, and every other value falls into the
 * last one. Most branches read a header with ParcelReader, then loop over tagged fields until the
 * parcel position reaches the value the header returned, sending each tag to a typed reader and
 * passing the collected values to a constructor. Some branches instead read a single int or string
 * or a binder, or hand the parcel to another class's constructor. newArray uses the same
 * numbering, so a type added or renumbered in one method must change in the other too.
 */
package app.fido.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import u2f.AttestationStatementParcel
import u2f.AuthenticatorInfoParcel
import u2f.CoseAlgorithm
import u2f.CoseAlgorithmException
import u2f.RegisteredKeyParcel
import u2f.TokenBindingException
import u2f.TokenBindingParcel
import u2f.TokenBindingStatus
import callback.CallbackHolder
import callback.CallbackInterface
import callback.CallbackProxy
import callback.CallbackVersion
import com.google.android.gms.auth.api.proxy.ProxyResponse
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.SignRequestParams
import safeparcel.ParcelReader

class TypedParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any?> {

    /**
     * Reads from the parcel's current position and leaves the position after the value it decoded,
     * so callers that read several values in a row depend on each branch consuming exactly its own
     * bytes. Fields missing from the data keep their defaults (null, 0 or 0L). A repeated field id
     * overwrites the earlier value. Ids a branch does not know go to skipUnknownField, so the loop
     * still advances.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (type) {
            0 -> { // AuthenticatorAssertionResponse
                // headerSize is compared with dataPosition below, so it acts as the absolute end
                // offset of this object's data rather than a length; every header-based branch
                // relies on that.
                var headerSize = ParcelReader.readHeader(parcel)
                var keyHandle: ByteArray? = null
                var authenticatorData: ByteArray? = null
                var signature: ByteArray? = null
                var userHandle: ByteArray? = null
                var extensions: ByteArray? = null
                // If a case's reader did not move the position forward, this loop would never end,
                // so every case, including the fallback, has to consume its field.
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    // toChar() keeps only the low 16 bits of the int, and those bits are the field
                    // id. For example, a header int of 0x00100003 gives code 3 and fills
                    // authenticatorData, and the upper bits are left for the ParcelReader calls to
                    // interpret.
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> keyHandle = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0003'.code -> authenticatorData = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0004'.code -> signature = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0005'.code -> userHandle = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0006'.code -> extensions = ParcelReader.readByteArray(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                // Called once the loop has left the position at or past headerSize, and before the
                // object is built.
                ParcelReader.skipToEnd(headerSize, parcel)
                // Here the constructor order happens to follow ids 2 to 6; several later branches
                // do not line up this way.
                return AuthenticatorAssertionResponse(keyHandle, authenticatorData, signature, userHandle, extensions)
            }
            1 -> { // AuthenticatorAttestationResponse
                var headerSize = ParcelReader.readHeader(parcel)
                var clientDataJSON: ByteArray? = null
                var attestationObject: ByteArray? = null
                var transports: Array<String>? = null
                var keyHandle: ByteArray? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> keyHandle = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0003'.code -> clientDataJSON = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0004'.code -> attestationObject = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0005'.code -> {
                            // The transports field is read by hand: readSize gives the byte length
                            // of its payload, and start records where that payload begins.
                            val fragmentLength = ParcelReader.readSize(fieldHolder, parcel)
                            val start = parcel.dataPosition()
                            // A zero length means no array was written, so transports stays null
                            // rather than becoming an empty array.
                            if (fragmentLength != 0) {
                                transports = parcel.createStringArray()
                                // Jumping to start plus the length puts the position at the
                                // field's end, however many bytes createStringArray consumed, so
                                // the next tag is read from the right place; for example, start
                                // 120 and length 40 resume the loop at 160.
                                parcel.setDataPosition(start + fragmentLength)
                            } else {
                                transports = null
                            }
                        }
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // keyHandle is field 2 but the first constructor argument, ahead of clientDataJSON
                // from field 3, so keep this mapping in mind when editing either list.
                return AuthenticatorAttestationResponse(keyHandle, clientDataJSON, attestationObject, transports)
            }
            2 -> { // AuthenticatorErrorResponse
                var headerSize = ParcelReader.readHeader(parcel)
                // errorCode and errorDetails default to 0 when their fields are absent, so a
                // missing field cannot be told apart from a zero that was written.
                var errorCode = 0
                var errorMessage: String? = null
                var errorDetails = 0
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> errorCode = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0003'.code -> errorMessage = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0004'.code -> errorDetails = ParcelReader.readIntField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                return AuthenticatorErrorResponse(errorCode, errorMessage, errorDetails)
            }
            3 -> { // UserEntityParcel
                var headerSize = ParcelReader.readHeader(parcel)
                var userId: String? = null
                var userName: String? = null
                var displayName: String? = null
                // Boolean? keeps three states: null when field 3 never appears, otherwise the
                // value that was read.
                var isEmpty: Boolean? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> displayName = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0003'.code -> isEmpty = ParcelReader.readBooleanField(fieldHolder, parcel)
                        '\u0004'.code -> userId = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0005'.code -> userName = ParcelReader.readStringField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // displayName is field 2 but is passed first, while userId is field 4 and passed
                // second; the ids and the parameter order do not match.
                return UserEntityParcel(displayName, userId, userName, isEmpty)
            }
            4 -> { // ClientDataParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // clientChallenge holds a nested ClientExtensionsParcel decoded through that
                // class's own CREATOR, so the layout of field 2 is defined there, not here.
                var clientChallenge: ClientExtensionsParcel? = null
                var clientOrigin: Uri? = null
                var clientChannel: ByteArray? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> clientChallenge = ParcelReader.readParcelableField(parcel, fieldHolder, ClientExtensionsParcel.CREATOR) as ClientExtensionsParcel?
                        '\u0003'.code -> clientOrigin = ParcelReader.readParcelableField(parcel, fieldHolder, Uri.CREATOR) as Uri?
                        '\u0004'.code -> clientChannel = ParcelReader.readByteArray(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // Arguments go in id order: field 2, then 3, then 4.
                return ClientDataParcel(clientChallenge, clientOrigin, clientChannel)
            }
            5 -> { // CredentialRequestParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // Same shape as case 4 except that field 2 is decoded with
                // CredentialOptionsParcel.CREATOR.
                var clientChallenge: CredentialOptionsParcel? = null
                var clientOrigin: Uri? = null
                var clientChannel: ByteArray? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> clientChallenge = ParcelReader.readParcelableField(parcel, fieldHolder, CredentialOptionsParcel.CREATOR) as CredentialOptionsParcel?
                        '\u0003'.code -> clientOrigin = ParcelReader.readParcelableField(parcel, fieldHolder, Uri.CREATOR) as Uri?
                        '\u0004'.code -> clientChannel = ParcelReader.readByteArray(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                return CredentialRequestParcel(clientChallenge, clientOrigin, clientChannel)
            }
            // No header here: the value is a single int written directly. An unknown value makes
            // fromValue throw, and that exception is rethrown unchecked, so createFromParcel fails
            // instead of returning null.
            6 -> { // AttestationMode
                return try {
                    AttestationMode.fromValue(parcel.readInt())
                } catch (e: UnknownAttestationModeException) {
                    throw RuntimeException(e)
                }
            }
            7 -> { // ChallengeParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // timeout uses field id 1, the only id below 2 in this branch, and is read as a
                // long, so it defaults to 0L.
                var timeout = 0L
                var rawId: ByteArray? = null
                var id: ByteArray? = null
                // This local type shadows the class property for the rest of the branch. The when
                // above already used the property, but any code added here that means the layout
                // number must write this.type.
                var type: ByteArray? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> timeout = ParcelReader.readLongField(fieldHolder, parcel)
                        '\u0002'.code -> rawId = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0003'.code -> id = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0004'.code -> type = ParcelReader.readByteArray(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                return ChallengeParcel(timeout, rawId, id, type)
            }
            8 -> { // SignatureParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // The list result goes through as?, so if readTypedListField returns anything
                // other than an ArrayList, challenges silently becomes null, the same as when
                // field 1 is absent.
                var challenges: ArrayList<ChallengeParcel>? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> challenges = ParcelReader.readTypedListField(parcel, fieldHolder, ChallengeParcel.CREATOR) as? ArrayList<ChallengeParcel>
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                return SignatureParcel(challenges)
            }
            9 -> { // ResponseParcel
                var headerSize = ParcelReader.readHeader(parcel)
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> {
                            // Field 1 is read only to move past it. Its value is discarded, and
                            // the object is built with no arguments.
                            ParcelReader.readEmptyField(fieldHolder, parcel)
                        }
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                return ResponseParcel()
            }
            10 -> { // AuthenticatorTransportMode
                // Same single-int shape as case 6, but a failure here surfaces as
                // IllegalArgumentException rather than RuntimeException.
                return try {
                    AuthenticatorTransportMode.fromValue(parcel.readInt())
                } catch (e: UnknownTransportException) {
                    throw IllegalArgumentException(e)
                }
            }
            11 -> { // ExtensionsParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // Only field 2 is kept; every other id in the header, including any field 1, is
                // skipped.
                var extCredProps: String? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> extCredProps = ParcelReader.readStringField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                return ExtensionsParcel(extCredProps)
            }
            12 -> { // MediaBrowserCompat.MediaItem
                // No reading happens in this branch; the parcel goes straight to the
                // support-library constructor.
                return MediaBrowserCompat.MediaItem(parcel)
            }
            13 -> { // MediaDescriptionCompat
                // The platform MediaDescription is decoded first. If its creator returns null, the
                // branch returns null without building a compat object.
                val description = MediaDescription.CREATOR.createFromParcel(parcel) ?: return null
                val mediaId = android.support.v4.media.a_2.g(description)
                val title = android.support.v4.media.a_2.i(description)
                val subtitle = android.support.v4.media.a_2.h(description)
                val desc = android.support.v4.media.a_2.c(description)
                val icon = android.support.v4.media.a_2.e(description)
                val iconUri = android.support.v4.media.a_2.f(description)
                // extras is the only var among these values because the steps below may replace
                // it, strip keys from it or clear it.
                var extras = android.support.v4.media.a_2.d(description)
                if (extras != null) {
                    extras = android.support.v4.media.session.b_2.k0(extras)
                }
                // The media Uri may travel inside extras under the MEDIA_URI key. When it is
                // found, it takes the place of the second expression in the constructor call
                // below.
                val hmm = extras?.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                if (hmm != null) {
                    // When the bundle holds only the Uri and NULL_BUNDLE_FLAG (size 2), it is
                    // treated as no bundle at all and extras becomes null. With more keys, or
                    // without the flag, both marker keys are removed and the rest is kept.
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras!!.size() == 2) {
                        extras = null
                    } else {
                        val extras3 = extras!!
                        extras3.remove("android.support.v4.media.description.MEDIA_URI")
                        extras3.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                // The elvis operator means the fallback call after ?: runs only when extras
                // carried no Uri.
                return MediaDescriptionCompat(mediaId, title, subtitle, desc, icon, iconUri, extras, hmm ?: android.support.v4.media.b_2.a(description)).apply {
                    this.v = description
                }
            }
            14 -> { // MediaMetadataCompat
                return MediaMetadataCompat(parcel)
            }
            15 -> { // RatingCompat
                // No header: one int and then one float, read in that order, so the data must hold
                // them in the same order.
                return RatingCompat(parcel.readInt(), parcel.readFloat())
            }
            16 -> {
                return androidx.navigation.l_2(parcel)
            }
            17 -> { // TokenBindingStatus
                return try {
                    // Same direct-read pattern as case 6, keyed by a code; an unknown code is
                    // rethrown unchecked.
                    TokenBindingStatus.fromCode(parcel.readInt())
                } catch (e: TokenBindingException) {
                    throw RuntimeException(e)
                }
            }
            18 -> { // TokenBindingParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // isSalt comes from field 2 but is the second constructor argument, after type
                // from field 3.
                var isSalt = 0
                var type: String? = null
                var status: String? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> isSalt = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0003'.code -> type = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0004'.code -> status = ParcelReader.readStringField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // Parameter order is field 3, then field 2, then field 4.
                return TokenBindingParcel(type, isSalt, status)
            }
            19 -> { // AuthenticatorInfoParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // Field 1 here is an int, unlike case 18, where the int sits in field 2.
                var isSalt = 0
                var type: ByteArray? = null
                var status: String? = null
                // Transport entries are decoded with Transport.CREATOR; the same as? rule as in
                // case 8 applies, so a non-ArrayList result becomes null.
                var transports: ArrayList<Transport>? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> isSalt = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0002'.code -> type = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0003'.code -> status = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0004'.code -> transports = ParcelReader.readTypedListField(parcel, fieldHolder, Transport.CREATOR) as? ArrayList<Transport>
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                return AuthenticatorInfoParcel(isSalt, type, status, transports)
            }
            20 -> { // CoseAlgorithm
                return try {
                    // A string, not an int, selects the algorithm. readString can return null, and
                    // any CoseAlgorithmException from fromName is rethrown unchecked.
                    CoseAlgorithm.fromName(parcel.readString())
                } catch (e: CoseAlgorithmException) {
                    throw RuntimeException(e)
                }
            }
            21 -> { // AttestationStatementParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // timeout is a plain int from field 1 and stays 0 when that field is absent.
                var timeout = 0
                var fmt: String? = null
                var stmt: String? = null
                var certInfo: ByteArray? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> timeout = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0002'.code -> fmt = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0003'.code -> certInfo = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0004'.code -> stmt = ParcelReader.readStringField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // certInfo is field 3 but the last constructor argument, after stmt from field 4.
                return AttestationStatementParcel(timeout, fmt, stmt, certInfo)
            }
            22 -> { // RegisterRequestParams
                var headerSize = ParcelReader.readHeader(parcel)
                // Int? and Double? let the constructor tell a missing field (null) from a written
                // zero, unlike the plain int branches.
                var timeout: Int? = null
                var timeoutSeconds: Double? = null
                var appUri: Uri? = null
                var registerRequests: ArrayList<AttestationStatementParcel>? = null
                var registeredKeys: ArrayList<RegisteredKeyParcel>? = null
                var binding: TokenBindingParcel? = null
                var relyingPartyId: String? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> timeout = ParcelReader.readIntegerField(fieldHolder, parcel)
                        '\u0003'.code -> timeoutSeconds = ParcelReader.readDoubleField(fieldHolder, parcel)
                        '\u0004'.code -> appUri = ParcelReader.readParcelableField(parcel, fieldHolder, Uri.CREATOR) as Uri?
                        '\u0005'.code -> registerRequests = ParcelReader.readTypedListField(parcel, fieldHolder, AttestationStatementParcel.CREATOR) as? ArrayList<AttestationStatementParcel>
                        '\u0006'.code -> registeredKeys = ParcelReader.readTypedListField(parcel, fieldHolder, RegisteredKeyParcel.CREATOR) as? ArrayList<RegisteredKeyParcel>
                        '\u0007'.code -> binding = ParcelReader.readParcelableField(parcel, fieldHolder, TokenBindingParcel.CREATOR) as TokenBindingParcel?
                        '\b'.code -> relyingPartyId = ParcelReader.readStringField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // Uses the same ids as case 24, except that field 5 is a list of
                // AttestationStatementParcel here instead of a challenge byte array.
                return RegisterRequestParams(timeout, timeoutSeconds, appUri, registerRequests, registeredKeys, binding, relyingPartyId)
            }
            23 -> { // RegisteredKeyParcel
                var headerSize = ParcelReader.readHeader(parcel)
                // authInfo is decoded with AuthenticatorInfoParcel.CREATOR, so field 2 carries a
                // nested object in case 19's layout.
                var authInfo: AuthenticatorInfoParcel? = null
                var appId: String? = null
                var binding: String? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> authInfo = ParcelReader.readParcelableField(parcel, fieldHolder, AuthenticatorInfoParcel.CREATOR) as AuthenticatorInfoParcel?
                        '\u0003'.code -> appId = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0004'.code -> binding = ParcelReader.readStringField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // Arguments follow ids 2, 3 and 4 in order.
                return RegisteredKeyParcel(authInfo, appId, binding)
            }
            24 -> { // SignRequestParams
                var headerSize = ParcelReader.readHeader(parcel)
                var timeout: Int? = null
                var timeoutSeconds: Double? = null
                var appUri: Uri? = null
                // challenge is a raw byte array in field 5 and stays null when that field is
                // absent.
                var challenge: ByteArray? = null
                var registeredKeys: ArrayList<RegisteredKeyParcel>? = null
                var binding: TokenBindingParcel? = null
                var relyingPartyId: String? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0002'.code -> timeout = ParcelReader.readIntegerField(fieldHolder, parcel)
                        '\u0003'.code -> timeoutSeconds = ParcelReader.readDoubleField(fieldHolder, parcel)
                        '\u0004'.code -> appUri = ParcelReader.readParcelableField(parcel, fieldHolder, Uri.CREATOR) as Uri?
                        '\u0005'.code -> challenge = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0006'.code -> registeredKeys = ParcelReader.readTypedListField(parcel, fieldHolder, RegisteredKeyParcel.CREATOR) as? ArrayList<RegisteredKeyParcel>
                        '\u0007'.code -> binding = ParcelReader.readParcelableField(parcel, fieldHolder, TokenBindingParcel.CREATOR) as TokenBindingParcel?
                        '\b'.code -> relyingPartyId = ParcelReader.readStringField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // Arguments follow ids 2 to 8 in order, matching case 22's constructor shape.
                return SignRequestParams(timeout, timeoutSeconds, appUri, challenge, registeredKeys, binding, relyingPartyId)
            }
            // No header: the data is a single strong binder.
            25 -> { // CallbackHolder
                val holder = CallbackHolder()
                val binder = parcel.readStrongBinder()
                val version = CallbackVersion.code
                var callback: CallbackInterface? = null
                // A null binder leaves callback null, so the returned holder carries no callback.
                if (binder != null) {
                    // By the IBinder contract, queryLocalInterface returns a local object only
                    // when this binder belongs to the same process and was registered under that
                    // descriptor, so callers in the same process get the object without a proxy.
                    val queried = binder.queryLocalInterface(CallbackInterface.DESCRIPTOR)
                    if (queried != null && queried is CallbackInterface) {
                        callback = queried
                    } else {
                        // Otherwise the binder is wrapped: a new CallbackProxy becomes the
                        // callback and keeps the binder in its remote field.
                        val created = CallbackProxy()
                        callback = created
                        created.remote = binder
                    }
                }
                holder.callback = callback
                return holder
            }
            26 -> {
                var headerSize = ParcelReader.readHeader(parcel)
                var version = 0
                var statusCode = 0
                // action is field 1 but the second constructor argument, after version.
                var action: String? = null
                var timeoutMs = 0L
                var body: ByteArray? = null
                var headers: Bundle? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> action = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0002'.code -> statusCode = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0003'.code -> timeoutMs = ParcelReader.readLongField(fieldHolder, parcel)
                        '\u0004'.code -> body = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u0005'.code -> headers = ParcelReader.readBundleField(fieldHolder, parcel)
                        '\u03e8'.code -> version = ParcelReader.readIntField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // Argument order is version, then fields 1, 2, 3, 4 and 5.
                return com.google.android.gms.auth.api.proxy.a_2(version, action, statusCode, timeoutMs, body, headers)
            }
            27 -> { // ProxyResponse
                var headerSize = ParcelReader.readHeader(parcel)
                var version = 0
                var resultCode = 0
                var resolution: PendingIntent? = null
                // action is an int in this layout, unlike the string action in case 26.
                var action = 0
                var headers: Bundle? = null
                var body: ByteArray? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> resultCode = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0002'.code -> resolution = ParcelReader.readParcelableField(parcel, fieldHolder, PendingIntent.CREATOR) as PendingIntent?
                        '\u0003'.code -> action = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0004'.code -> headers = ParcelReader.readBundleField(fieldHolder, parcel)
                        '\u0005'.code -> body = ParcelReader.readByteArray(fieldHolder, parcel)
                        '\u03e8'.code -> version = ParcelReader.readIntField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // After version, the arguments follow ids 1 to 5 in order.
                return ProxyResponse(version, resultCode, resolution, action, headers, body)
            }
            28 -> {
                var headerSize = ParcelReader.readHeader(parcel)
                var resultCode = 0
                // challengeId is the only long in this layout and defaults to 0L.
                var challengeId = 0L
                var info: String? = null
                var eventId = 0
                var status = 0
                var details: String? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> resultCode = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0002'.code -> challengeId = ParcelReader.readLongField(fieldHolder, parcel)
                        '\u0003'.code -> info = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0004'.code -> eventId = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0005'.code -> status = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0006'.code -> details = ParcelReader.readStringField(fieldHolder, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // All six values are passed in id order, 1 through 6.
                return com.google.android.gms.auth.a_2(resultCode, challengeId, info, eventId, status, details)
            }
            else -> {
                // Every type outside 0 to 28, negative values included, lands here, so an
                // unexpected number is decoded with this four-field layout instead of failing.
                var headerSize = ParcelReader.readHeader(parcel)
                var timeout = 0
                var statusCode = 0
                var action: String? = null
                var resolution: Account? = null
                while (parcel.dataPosition() < headerSize) {
                    val fieldHolder = parcel.readInt()
                    when (fieldHolder.toChar().code) {
                        '\u0001'.code -> timeout = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0002'.code -> statusCode = ParcelReader.readIntField(fieldHolder, parcel)
                        '\u0003'.code -> action = ParcelReader.readStringField(fieldHolder, parcel)
                        '\u0004'.code -> resolution = ParcelReader.readParcelableField(parcel, fieldHolder, Account.CREATOR) as Account?
                        else -> ParcelReader.skipUnknownField(fieldHolder, parcel)
                    }
                }
                ParcelReader.skipToEnd(headerSize, parcel)
                // Arguments follow ids 1 to 4 in order; resolution is an Account decoded through
                // Account.CREATOR.
                return com.google.android.gms.auth.b_2(timeout, statusCode, action, resolution)
            }
        }
    }

    /**
     * The cast is unchecked at compile time. At run time each arrayOfNulls call makes an array of
     * that specific element type, which the JVM accepts as Array<Any?>; storing an element of
     * another class in it later throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // Each number here must name the class that the same number builds in createFromParcel,
        // including the else branch.
        return when (type) {
            0 -> arrayOfNulls<AuthenticatorAssertionResponse>(size)
            1 -> arrayOfNulls<AuthenticatorAttestationResponse>(size)
            2 -> arrayOfNulls<AuthenticatorErrorResponse>(size)
            3 -> arrayOfNulls<UserEntityParcel>(size)
            4 -> arrayOfNulls<ClientDataParcel>(size)
            5 -> arrayOfNulls<CredentialRequestParcel>(size)
            6 -> arrayOfNulls<AttestationMode>(size)
            7 -> arrayOfNulls<ChallengeParcel>(size)
            8 -> arrayOfNulls<SignatureParcel>(size)
            9 -> arrayOfNulls<ResponseParcel>(size)
            10 -> arrayOfNulls<AuthenticatorTransportMode>(size)
            11 -> arrayOfNulls<ExtensionsParcel>(size)
            12 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            13 -> arrayOfNulls<MediaDescriptionCompat>(size)
            14 -> arrayOfNulls<MediaMetadataCompat>(size)
            15 -> arrayOfNulls<RatingCompat>(size)
            16 -> arrayOfNulls<androidx.navigation.l_2>(size)
            17 -> arrayOfNulls<TokenBindingStatus>(size)
            18 -> arrayOfNulls<TokenBindingParcel>(size)
            19 -> arrayOfNulls<AuthenticatorInfoParcel>(size)
            20 -> arrayOfNulls<CoseAlgorithm>(size)
            21 -> arrayOfNulls<AttestationStatementParcel>(size)
            22 -> arrayOfNulls<RegisterRequestParams>(size)
            23 -> arrayOfNulls<RegisteredKeyParcel>(size)
            24 -> arrayOfNulls<SignRequestParams>(size)
            25 -> arrayOfNulls<CallbackHolder>(size)
            26 -> arrayOfNulls<com.google.android.gms.auth.api.proxy.a_2>(size)
            27 -> arrayOfNulls<ProxyResponse>(size)
            28 -> arrayOfNulls<com.google.android.gms.auth.a_2>(size)
            else -> arrayOfNulls<com.google.android.gms.auth.b_2>(size)
        } as Array<Any?>
    }
}
