package app.learner.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.Aead
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the session token in "session_prefs" as Base64 text, encrypted with the AEAD built from
 * the stored keyset.
 */
class SessionTokenStore(context: Context) {
    private val aead: Aead
    val prefs: SharedPreferences

    init {
        // Runs before any keyset is read or built.
        AeadConfig.register()
        val keysetHandle: KeysetHandle = try {
            AndroidKeysetManager.Builder().apply {
                withSharedPref(context, "session_keyset", "session_prefs")
                withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                withMasterKeyUri("android-keystore://session_master_key")
            }.build().keysetHandle
        } catch (e: Exception) {
            // The stored keyset can't be opened: drop it and create a new one
            context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE).edit().clear().apply()
            // Clearing the file also drops any saved session_token, so getSessionToken returns
            // null until a token is saved again.
            AndroidKeysetManager.Builder().apply {
                withSharedPref(context, "session_keyset", "session_prefs")
                withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                withMasterKeyUri("android-keystore://session_master_key")
            }.build().keysetHandle
        }

        // Build the cipher from the enabled keys of the keyset
        aead = keysetHandle.getPrimitive(Aead::class.java)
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

    /** The signed-in Firebase user's uid, or null when no one is signed in. */
    fun getUserId(): String? = FirebaseAuth.getInstance().currentUser?.uid

    /**
     * Makes sure a session token is stored before a backend call: when none is, the signed-in
     * user's Firebase ID token is fetched (off the main thread, up to 5 seconds) and saved. Throws
     * IllegalStateException when no one is signed in.
     */
    suspend fun ensureValidSession() {
        if (!getSessionToken().isNullOrBlank()) return
        val user = FirebaseAuth.getInstance().currentUser ?: throw IllegalStateException("Not signed in")
        val token = withContext(Dispatchers.IO) { Tasks.await(user.getIdToken(false), 5, TimeUnit.SECONDS) }.token
            ?: throw IllegalStateException("No ID token for the signed-in user")
        saveSessionToken(token)
    }
}
