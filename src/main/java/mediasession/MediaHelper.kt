/*
 * Bundles many unrelated behaviours into one class, and the object held in `delegate` decides
 * which of them work. Each constructor picks that object: a `SignInStorage` from a context, a
 * `ViewModelResolver` (kind 2), a `Bundle` (kind 11), a `MutableStateFlow` of data-store state
 * (kind 14), an `AudioAttributes.Builder` for any other kind, or any object passed in. Every
 * method casts `delegate` to the type it needs, so calling a method that does not match the
 * constructor fails with a cast error. The companion keeps one process-wide sign-in-backed
 * instance. `kind` also switches `construct()` between two ways of building objects.
 */
package mediasession

import adjusters.SelectionAdjuster
import analytics.AnalyticsHost
import analytics.AudioDelay
import analytics.AudioDelayCodes
import analytics.EventListener
import analytics.EventRecorder
import analytics.NetworkCallback
import analytics.ReportingStore
import analytics.SessionTracker
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.Rating
import android.media.browse.MediaBrowser
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.service.media.MediaBrowserService
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.learner.data.Cue
import app.learner.data.SpeakingPracticeUi
import app.notes.DataStoreState
import app.notes.ErrorState
import app.notes.FailedState
import app.notes.FailureHandler
import app.notes.PendingState
import app.notes.StateStore
import app.notes.StoreFailure
import app.notes.ValueState
import audio.AudioSinkError
import audio.CodecAudioRenderer
import callbacks.Invoker
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import construction.InstanceAllocator
import construction.ObjectFactory
import crypto.EngineFactory
import crypto.EngineLookup
import fragments.DialogHostFragment
import gms.CompletionCallback
import handles.SelectionMode
import input.TextFieldContent
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.media.internal.Log2
import media.AudioAttributesHolder
import media.PutKeys
import media.RatingHolder
import media.SessionToken
import org.json.JSONException
import parcels.ParcelConverter
import ranges.TextRanges
import reflection.ConstructorName
import selection.SelectionManager
import viewmodel.ViewModelResolver

/**
 * Each interface override forwards to `delegate` cast to the matching collaborator type, so one
 * instance serves only the interfaces that fit its delegate.
 */
class MediaHelper : Observer<LifecycleOwner?>, EngineLookup, ObjectFactory, CompletionCallback, NetworkCallback,
    EventListener, FailureHandler, StateStore {

    /**
     * Set by every constructor. `construct()` reads it (5 versus anything else), and the
     * `kind`-only constructor uses it to choose the delegate.
     */
    @JvmField
    var kind: Int = 0

    /**
     * The single backing object for all methods. It is null after the `(kind, marker)`
     * constructor, and every cast of it then fails.
     */
    @JvmField
    var delegate: Any? = null

    companion object {
        /**
         * Written only by `getOrCreate` among the shown methods. Both companion accessors are
         * synchronized on the companion, so the check-and-set there cannot race.
         */
        @JvmField
        var instance: MediaHelper? = null

        /**
         * Passes the application context so the shared instance is never tied to the context of a
         * shorter-lived component.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MediaHelper {
            return getOrCreate(context.applicationContext)
        }

        @JvmStatic
        @Synchronized
        fun getOrCreate(context: Context): MediaHelper {
            // Returns an existing instance without looking at `context`, so a later call with a
            // different context still gets the first instance.
            val current = instance
            if (current != null) {
                return current
            }
            val created = MediaHelper(context)
            instance = created
            return created
        }

        /**
         * Only a string of exactly one character is decoded. For example, "x" goes through
         * `AudioDelayCodes.fromChar('x')`, while null, "" or "xy" all give UNINITIALIZED. The
         * result is wrapped with kind 15.
         */
        @JvmStatic
        fun fromConsentCode(code: String?): MediaHelper {
            val audioDelay = if (!code.isNullOrEmpty() && code.length <= 1) {
                AudioDelayCodes.fromChar(code[0])
            } else {
                AudioDelay.UNINITIALIZED
            }
            return MediaHelper(audioDelay, 15)
        }
    }

    /**
     * Sets only `kind`. `delegate` stays null until something assigns it.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * The delegate is the `SignInStorage` singleton. Stored options are looked up only when a
     * non-empty default account id exists, and their key is built from that id. A JSON parse
     * failure is swallowed, so construction still succeeds.
     */
    constructor(context: Context) {
        kind = 0
        val storage = SignInStorage.getInstance(context)
        delegate = storage
        storage.loadSavedAccount()
        val accountId = storage.getFromStore("defaultGoogleSignInAccount")
        if (!accountId.isNullOrEmpty()) {
            val optionsJson = storage.getFromStore(SignInStorage.storageKey("googleSignInOptions", accountId))
            if (optionsJson != null) {
                try {
                    GoogleSignInOptions.zab(optionsJson)
                } catch (e: JSONException) {
                    // Unreadable stored options are ignored.
                }
            }
        }
    }

    @JvmOverloads
    constructor(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultCreationExtras: CreationExtras = CreationExtras.Empty
    ) {
        kind = 2
        delegate = ViewModelResolver(store, factory, defaultCreationExtras)
    }

    /**
     * Uses the owner's default creation extras only when it provides them, and falls back to empty
     * extras otherwise.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )

    /**
     * Kind 11 backs the `put*` methods, kind 14 backs `updateState` and `currentState` starting
     * from ErrorState, and every other kind backs `setUsage` and `buildAudioAttributes`.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            11 -> Bundle()
            14 -> MutableStateFlow<DataStoreState>(ErrorState)
            else -> AudioAttributes.Builder()
        }
    }

    /**
     * Merges `newState` into the flow without locking. Failed or error states are always replaced.
     * A value state is replaced only by a strictly newer version: current version 3 with new
     * version 3 keeps the current state, new version 4 replaces it. A pending state is never
     * replaced here. Any other state type throws.
     */
    fun updateState(newState: DataStoreState) {
        @Suppress("UNCHECKED_CAST")
        val stateFlow = delegate as MutableStateFlow<DataStoreState>
        while (true) {
            val curState = stateFlow.value
            val nextState = when {
                curState is FailedState || curState == ErrorState -> newState
                curState is ValueState -> if (newState.version > curState.version) newState else curState
                curState is PendingState -> curState
                else -> throw NoWhenBranchMatchedException()
            }
            // `compareAndSet` fails if another thread changed the value after it was read, and the
            // loop then recomputes from the fresh value.
            if (stateFlow.compareAndSet(curState, nextState)) {
                break
            }
        }
    }

    /**
     * Recomputes the selection for the dragged handle, then sets the handle mode. A collapsed
     * range (start equals end) gives Cursor, and a non-empty range gives Selection.
     */
    fun updateHandleState(value: TextFieldContent, position: Long, startHandle: Boolean, adjustment: SelectionAdjuster) {
        val manager = delegate as SelectionManager
        manager.setHandleMode(
            if (TextRanges.isCollapsed(SelectionManager.updateSelection(manager, value, position, startHandle, false, adjustment, false))) {
                SelectionMode.Cursor
            } else {
                SelectionMode.Selection
            }
        )
    }

    /**
     * Holds both this object's monitor and the storage's own lock, so the clear cannot interleave
     * with other code that takes the same storage lock. `apply()` writes to disk asynchronously.
     */
    @Synchronized
    fun clearStorage() {
        val storage = delegate as SignInStorage
        val lock = storage.lock
        lock.lock()
        try {
            storage.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Acts only when the session has expired at the current wall-clock time. It always flags a new
     * session, but starts one straight away only if the process is currently foreground. Otherwise
     * the flag stays set and the next `onActivity` starts the session.
     */
    fun checkForegroundSession() {
        val tracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        val host = tracker.host as AnalyticsHost
        val prefs = host.prefs
        AnalyticsHost.verifyPrefs(prefs)
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            val currentPrefs = host.prefs
            AnalyticsHost.verifyPrefs(currentPrefs)
            currentPrefs.startNewSession.set(true)

            // `getMyMemoryState` fills this object in place, which is why a fresh instance is
            // created first.
            val memoryInfo = ActivityManager.RunningAppProcessInfo()

            // 获取应用所在的状态
            ActivityManager.getMyMemoryState(memoryInfo)

            // Any importance other than foreground leaves the start pending.
            if (memoryInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = host.logger
                AnalyticsHost.verifyLogger(logger)
                logger.verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Checks expiry against `timeMillis` before `lastActiveTime` is overwritten with it. An
     * expired session is flagged and its stored data cleared. Activity time is recorded in every
     * case, and a session is started when the flag is set, including a flag left by
     * `checkForegroundSession`.
     */
    fun onActivity(timeMillis: Long) {
        val tracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.checkInitialized()
        val host = tracker.host as AnalyticsHost
        val prefs = host.prefs
        AnalyticsHost.verifyPrefs(prefs)
        if (prefs.isSessionExpired(timeMillis)) {
            AnalyticsHost.verifyPrefs(prefs)
            prefs.startNewSession.set(true)
            host.sessionStore().clearSession()
        }
        AnalyticsHost.verifyPrefs(prefs)
        prefs.lastActiveTime.set(timeMillis)
        if (prefs.startNewSession.get()) {
            startSession(timeMillis)
        }
    }

    /**
     * Does nothing when the host is disabled, which leaves `startNewSession` as it was. The
     * session id is the timestamp in whole seconds: 12345678 ms gives 12345. The id is stored, the
     * flag cleared and an `_s` event logged, with `_ssr` also logged only when a referrer is
     * stored.
     */
    fun startSession(timeMillis: Long) {
        val tracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        val host = tracker.host as AnalyticsHost
        if (host.isEnabled()) {
            val prefs = host.prefs
            AnalyticsHost.verifyPrefs(prefs)
            prefs.lastActiveTime.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = host.logger
            AnalyticsHost.verifyLogger(logger)
            logger.verbose.logWithValue(elapsedRealtime, "Session started, time")
            val sessionId = timeMillis / 1000L
            val recorder = host.eventRecorder
            AnalyticsHost.verifyRecorder(recorder)
            recorder.setUserProperty(timeMillis, sessionId, "auto", "_sid")
            AnalyticsHost.verifyPrefs(prefs)
            prefs.sessionId.set(sessionId)
            prefs.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            AnalyticsHost.verifyRecorder(recorder)
            recorder.logEvent("auto", "_s", bundle, timeMillis)
            val referrer = prefs.sessionReferrer.get()
            // An empty or null referrer skips the `_ssr` event.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                AnalyticsHost.verifyRecorder(recorder)
                recorder.logEvent("auto", "_ssr", referrerBundle, timeMillis)
            }
        }
    }

    /**
     * Accepts only a null or empty origin and throws for any other. The event is always logged as
     * `_err` with the given params, whatever `name` is.
     */
    override fun onEvent(origin: String?, name: String?, params: Bundle?) {
        val recorder = delegate as EventRecorder
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        recorder.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    override fun data(): Flow<Any?> = (delegate as StateStore).data()

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createEngine(algorithm: String): Any? = (delegate as EngineFactory).newEngine(algorithm, null)

    /**
     * Wraps `transform` in a new suspend lambda so the store receives its own function instance
     * while the behaviour is unchanged.
     */
    override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? =
        (delegate as StateStore).updateData { current -> transform(current) }

    /**
     * Throws only when a non-null owner arrives and the fragment shows a dialog. A null owner or a
     * non-dialog fragment passes silently.
     */
    override fun onChanged(value: LifecycleOwner?) {
        val fragment = delegate as DialogHostFragment
        if (value != null && fragment.showsDialog) {
            throw IllegalStateException("Fragment $fragment did not return a View from onCreateView() or this was called before onCreateView().")
        }
    }

    /**
     * Builds from whatever usage `setUsage` left on the builder.
     */
    fun buildAudioAttributes(): AudioAttributesHolder {
        return AudioAttributesHolder((delegate as AudioAttributes.Builder).build(), 0)
    }

    fun writeByte(value: Byte) {
        (delegate as Parcel).writeByte(value)
    }

    /**
     * Returns the invoker's result unchanged as the failure outcome.
     */
    override fun handle(failure: StoreFailure): Any? {
        return (delegate as Invoker).invoke(failure)
    }

    fun writeFloat(value: Float) {
        (delegate as Parcel).writeFloat(value)
    }

    /**
     * Kind 5 treats `delegate` as a `Class` and allocates through `InstanceAllocator`, wrapping
     * any exception. Every other kind treats it as a no-arg `Constructor`.
     */
    override fun construct(): Any? {
        when (kind) {
            5 -> {
                val type = delegate as Class<*>
                try {
                    return InstanceAllocator.instance.allocate(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }

            else -> {
                val constructor = delegate as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ConstructorName.describe(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // Unwraps to the cause, so the caller sees the exception the constructor
                    // itself threw rather than the reflection wrapper.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ConstructorName.describe(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    /**
     * Writes one type byte, then the float value only when the raw type is not 0. A reader must
     * read the byte first and read the float only in that case.
     */
    fun writeTextUnit(textUnit: Long) {
        val type = SpeakingPracticeUi.rawType(textUnit)
        // Unit type code: 0 unspecified, 1 and 2 for the two other raw types.
        var typeCode = 0
        if (!Cue.sameType(type, 0L)) {
            if (Cue.sameType(type, 4294967296L)) {
                typeCode = 1
            } else if (Cue.sameType(type, 8589934592L)) {
                typeCode = 2
            }
        }
        writeByte(typeCode.toByte())
        if (!Cue.sameType(SpeakingPracticeUi.rawType(textUnit), 0L)) {
            writeFloat(SpeakingPracticeUi.value(textUnit))
        }
    }

    /**
     * The key is a fixed prefix plus the qualified class name, so the same class in the same store
     * always resolves to the same stored model. Local and anonymous classes have no qualified name
     * and are rejected.
     */
    fun getViewModel(modelClass: KClass<out ViewModel>): ViewModel {
        val resolver = delegate as ViewModelResolver
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return resolver.resolve(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    /**
     * Returns a plain snapshot. It can be stale as soon as `updateState` runs on another thread.
     */
    fun currentState(): DataStoreState = (delegate as MutableStateFlow<*>).value as DataStoreState

    /**
     * The error is always logged. It is posted to listeners only when the dispatcher has a
     * handler, otherwise it is dropped after logging.
     */
    fun onAudioSinkError(error: Exception) {
        Log2.logError("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (delegate as CodecAudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioSinkError(4, dispatcher, error))
        }
    }

    /**
     * A null `rootHints` becomes a new bundle. A non-null one is modified in place, so the
     * caller's bundle gains the version entry. The token is converted to the compat parcelable
     * form before the connect message is sent.
     */
    @Throws(RemoteException::class)
    fun sendConnect(sessionToken: SessionToken, rootHints: Bundle?) {
        var hints: Bundle? = rootHints
        if (hints == null) {
            hints = Bundle()
        }
        hints.putInt("extra_service_version", 2)
        val data = Bundle()
        data.putString("data_media_item_id", "androidx.media3.session.MediaLibraryService")
        data.putParcelable("data_media_session_token", ParcelConverter.convert(sessionToken, MediaSessionCompat.Token.CREATOR))
        data.putBundle("data_root_hints", hints)
        sendMessage(1, data)
    }

    override fun onCompleted(appId: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        (delegate as ReportingStore).handleResponse(appId, status, error, response, headers)
    }

    override fun onComplete() {
    }

    /**
     * `PutKeys.keyTypes` gives each known key its allowed value type: 0 long, 1 text, 2 bitmap, 3
     * rating. A key with no entry is accepted for any type.
     */
    fun putBitmap(key: String, bitmap: Bitmap?) {
        val keyType = PutKeys.keyTypes[key] as Int?
        if (keyType != null && keyType != 2) {
            throw IllegalArgumentException("The $key key cannot be used to put a Bitmap")
        }
        (delegate as Bundle).putParcelable(key, bitmap)
    }

    fun putLong(value: Long, key: String) {
        val keyType = PutKeys.keyTypes[key] as Int?
        if (keyType != null && keyType != 0) {
            throw IllegalArgumentException("The $key key cannot be used to put a long")
        }
        (delegate as Bundle).putLong(key, value)
    }

    /**
     * Caches the platform rating on the holder, so later puts of the same holder reuse it. Unrated
     * holders become unrated ratings of their style. Rated heart or thumb styles are true only for
     * a value of exactly 1.0f: heart with 1.0 gives true, with 0.5 gives false. An unknown style
     * puts null under the key.
     */
    fun putRating(key: String, value: RatingHolder) {
        val ratingValue: Float = value.ratingValue
        val ratingStyle: Int = value.ratingStyle
        val keyType = PutKeys.keyTypes[key] as Int?
        if (keyType != null && keyType != 3) {
            throw IllegalArgumentException("The $key key cannot be used to put a Rating")
        }
        val bundles = delegate as Bundle
        val rating: Any?
        if (value.platformRating == null) {
            if (value.isRated()) {
                when (ratingStyle) {
                    1 -> {
                        value.platformRating = Rating.newHeartRating(ratingStyle == 1 && ratingValue == 1.0f)
                        rating = value.platformRating
                    }

                    2 -> {
                        value.platformRating = Rating.newThumbRating(ratingStyle == 2 && ratingValue == 1.0f)
                        rating = value.platformRating
                    }

                    3, 4, 5 -> {
                        value.platformRating = Rating.newStarRating(ratingStyle, value.starValue())
                        rating = value.platformRating
                    }

                    6 -> {
                        value.platformRating = Rating.newPercentageRating(
                            if (ratingStyle != 6 || !value.isRated()) -1.0f else ratingValue
                        )
                        rating = value.platformRating
                    }

                    else -> rating = null
                }
            } else {
                value.platformRating = Rating.newUnratedRating(ratingStyle)
                rating = value.platformRating
            }
        } else {
            rating = value.platformRating
        }
        bundles.putParcelable(key, rating as Parcelable?)
    }

    /**
     * Accepts the same key type as `putText` and stores the string as a char sequence.
     */
    fun putString(key: String, value: String?) {
        val keyType = PutKeys.keyTypes[key] as Int?
        if (keyType != null && keyType != 1) {
            throw IllegalArgumentException("The $key key cannot be used to put a String")
        }
        (delegate as Bundle).putCharSequence(key, value)
    }

    fun putText(value: CharSequence?, key: String) {
        val keyType = PutKeys.keyTypes[key] as Int?
        if (keyType != null && keyType != 1) {
            throw IllegalArgumentException("The $key key cannot be used to put a CharSequence")
        }
        (delegate as Bundle).putCharSequence(key, value)
    }

    /**
     * Takes the message from the shared pool and always sets `arg1` to 2. `Messenger.send` throws
     * `RemoteException` when the receiving side is gone.
     */
    @Throws(RemoteException::class)
    fun sendMessage(what: Int, bundle: Bundle?) {
        val message: Message = Message.obtain()
        message.what = what
        message.arg1 = 2
        if (bundle != null) {
            message.data = bundle
        }
        (delegate as Messenger).send(message)
    }

    /**
     * A list of parcels becomes a list of media items. A single parcel becomes one item, and
     * anything else, including null, sends null. Each parcel is rewound to position 0 before
     * reading because its position may sit at the end after writing. Parcels are recycled
     * afterwards, so callers must not reuse them. A non-parcel element in the list throws a cast
     * error.
     */
    fun sendResult(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val pending = delegate as MediaBrowserService.Result<Any?>
        if (result is List<*>) {
            val items = ArrayList<MediaBrowser.MediaItem>(result.size)
            for (item in result) {
                val parcel = item as Parcel
                parcel.setDataPosition(0)
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                parcel.recycle()
            }
            pending.sendResult(items)
            return
        }
        if (result is Parcel) {
            result.setDataPosition(0)
            pending.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(result))
            result.recycle()
            return
        }
        pending.sendResult(null)
    }

    /**
     * Returns this so calls can be chained before `buildAudioAttributes`.
     */
    fun setUsage(usage: Int): MediaHelper {
        // Usage 16 is handed to the builder as 12.
        val platformUsage = if (usage == 16) 12 else usage
        (delegate as AudioAttributes.Builder).setUsage(platformUsage)
        return this
    }

    fun applyUsage(usage: Int): MediaHelper {
        return setUsage(usage)
    }
}
