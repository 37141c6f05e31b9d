package app.learner.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.lifecycle.a1_2
import annotations.KeysetLabels
import cipherconfig.CipherConfig
import cipherconfig.KeyTemplates
import crypto.AuthenticatedCipher
import crypto.CipherWrapper
import crypto.KeyEntry
import crypto.KeyRegistry
import crypto.PrimitiveEntry
import primitives.PrimitiveSetBuilder
import primitiveset.KeyedPrimitives
import proto.KeyMessage
import proto.KeyStatus
import proto.KeysetMessage
import proto.MaterialType
import proto.PrefixType
import registry.PrimitiveStore
import registry.RegistryState
import setup.KeysetStoreBuilder
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the session token in "session_prefs" as Base64 text, encrypted with the AEAD built from
 * the stored keyset.
 */
class SessionTokenStore(context: Context) {
    private val aead: AuthenticatedCipher
    private val prefs: SharedPreferences

    init {
        // Runs before any keyset is read or built.
        CipherConfig.register()
        val keysetHandle: a1_2 = try {
            KeysetStoreBuilder().apply {
                appContext = context
                keysetName = "session_keyset"
                prefFileName = "session_prefs"
                keyTemplate = KeyTemplates.DEFAULT
                masterKeyUri = "android-keystore://session_master_key"
            }.build().keysetHandle()
        } catch (e: Exception) {
            // The stored keyset can't be opened: drop it and create a new one
            context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE).edit().clear().apply()
            // Clearing the file also drops any saved session_token, so getSessionToken returns
            // null until a token is saved again.
            KeysetStoreBuilder().apply {
                appContext = context
                keysetName = "session_keyset"
                prefFileName = "session_prefs"
                keyTemplate = KeyTemplates.DEFAULT
                masterKeyUri = "android-keystore://session_master_key"
            }.build().keysetHandle()
        }

        // Build the cipher from the enabled keys of the keyset
        val primitiveClass = try {
            PrimitiveStore.GLOBAL.inputClass()
        } catch (e: GeneralSecurityException) {
            null
        } ?: throw GeneralSecurityException("No wrapper found for " + AuthenticatedCipher::class.java.name)
        val entries = keysetHandle.c as List<*>
        val keyset = keysetHandle.b as KeysetMessage
        val primaryKeyId = keyset.primaryKeyId()
        var enabledKeys = 0
        var hasPrimary = false
        var allPublicKeys = true
        // Only ENABLED keys are checked and counted; disabled keys are skipped.
        for (key in keyset.keys() as List<KeyMessage>) {
            if (key.status() != KeyStatus.ENABLED) {
                continue
            }
            if (!key.hasKeyData()) {
                throw GeneralSecurityException(String.format("key %d has no key data", key.keyId()))
            }
            if (key.prefixType() == PrefixType.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(String.format("key %d has unknown prefix", key.keyId()))
            }
            if (key.status() == KeyStatus.UNKNOWN_STATUS) {
                throw GeneralSecurityException(String.format("key %d has unknown status", key.keyId()))
            }
            // The primary id may match at most one enabled key.
            if (key.keyId() == primaryKeyId) {
                if (hasPrimary) {
                    throw GeneralSecurityException("keyset contains multiple primary keys")
                }
                hasPrimary = true
            }
            if (key.keyData().materialType() != MaterialType.ASYMMETRIC_PUBLIC) {
                allPublicKeys = false
            }
            enabledKeys++
        }
        if (enabledKeys == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // A primary is only optional when every enabled key is ASYMMETRIC_PUBLIC.
        if (!hasPrimary && !allPublicKeys) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
        val setBuilder = PrimitiveSetBuilder(primitiveClass)
        val labels = keysetHandle.d as KeysetLabels
        // A null map means this builder was already built.
        if ((setBuilder.entries as ConcurrentHashMap<*, *>?) == null) {
            throw IllegalStateException("setAnnotations cannot be called after build")
        }
        setBuilder.annotations = labels
        // The same index reads keyset.key and entries, so both lists must be in the same order.
        for (index in 0 until keyset.keyCount()) {
            val key = keyset.key(index)
            if (key.status() == KeyStatus.ENABLED) {
                val primitiveFromKeyData: Any? = try {
                    val keyData = key.keyData()
                    KeyRegistry.createPrimitive(keyData.typeUrl(), keyData.value(), primitiveClass)
                } catch (e: GeneralSecurityException) {
                    // Only a missing or unsupporting key manager is tolerated here; any other
                    // error stops construction.
                    if (!e.message!!.contains("No key manager found for key type ")
                        && !e.message!!.contains(" not supported by key manager of type ")
                    ) {
                        throw e
                    }
                    null
                } catch (e: UnsupportedOperationException) {
                    null
                }
                val primitiveFromEntry: Any? = if (entries[index] != null) {
                    val parsedKey = (entries[index] as KeyEntry).key
                    try {
                        PrimitiveStore.GLOBAL.primitiveFor(parsedKey, primitiveClass)
                    } catch (e: GeneralSecurityException) {
                        null
                    }
                } else {
                    null
                }
                // Each enabled key needs at least one of the two primitives.
                if (primitiveFromEntry == null && primitiveFromKeyData == null) {
                    throw GeneralSecurityException(
                        "Unable to get primitive " + primitiveClass + " for key of type " + key.keyData().typeUrl()
                    )
                }
                if (key.keyId() == keyset.primaryKeyId()) {
                    setBuilder.addEntry(primitiveFromEntry, primitiveFromKeyData, key, true)
                } else {
                    setBuilder.addEntry(primitiveFromEntry, primitiveFromKeyData, key, false)
                }
            }
        }
        val entryMap = setBuilder.entries as ConcurrentHashMap<*, *>?
            ?: throw IllegalStateException("build cannot be called twice")
        val entryList = setBuilder.entryList as ArrayList<*>?
        val primary = setBuilder.primary as PrimitiveEntry?
        val setLabels = setBuilder.annotations as KeysetLabels?
        val setClass = setBuilder.primitiveClass as Class<*>?
        val primitiveSet = KeyedPrimitives(entryMap, entryList, primary, setLabels, setClass)
        // Nulling the map marks the builder as built, so a second build or setAnnotations call
        // throws.
        setBuilder.entries = null
        val wrappers = (PrimitiveStore.GLOBAL.state.get() as RegistryState).wrappers
        if (!wrappers.containsKey(AuthenticatedCipher::class.java)) {
            throw GeneralSecurityException("No wrapper found for " + AuthenticatedCipher::class.java)
        }
        val wrapper = wrappers[AuthenticatedCipher::class.java] as CipherWrapper
        if (setClass != wrapper.inputClass() || wrapper.inputClass() != setClass) {
            throw GeneralSecurityException(
                "Input primitive type of the wrapper doesn't match the type of primitives in the provided PrimitiveSet"
            )
        }
        aead = wrapper.wrap(primitiveSet) as AuthenticatedCipher
        prefs = context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE)
    }

    fun getSessionToken(): String? {
        // Returns null when no token was ever saved.
        val encrypted = prefs.getString("session_token", null) ?: return null
        return String(
            aead.decrypt(Base64.decode(encrypted, Base64.NO_WRAP), "session_token".toByteArray())!!,
            Charsets.UTF_8
        )
    }

    fun saveSessionToken(token: String) {
        val encrypted = Base64.encodeToString(
            aead.encrypt(token.toByteArray(), "session_token".toByteArray()),
            Base64.NO_WRAP
        )
        // apply() writes asynchronously, and the value is readable from prefs at once.
        prefs.edit().putString("session_token", encrypted).apply()
    }
}
