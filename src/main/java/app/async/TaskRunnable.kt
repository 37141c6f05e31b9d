/*
 * Runs one of four background jobs chosen by kind, with its inputs kept in five untyped fields and
 * cast back in run. Kind 0 runs NotificationRules and attaches a MilestoneCandidate listener to
 * the future it returns. Kind 1 waits until every artwork load has reported in, then turns queue
 * items and their bitmaps into QueueEntry descriptions and sets them on the legacy media session.
 * Kind 2 flushes and releases an AudioTrack, notifies the sink listener, opens a release signal
 * and shuts down the shared release executor once no releases remain. Any other kind applies an
 * UPDATE policy to the unique work named by tag.
 */
package app.async

import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import app.audio.AudioTrackConfig
import app.audio.ExecutorHolder
import app.audio.event.AudioSinkListener
import app.callback.ActionCallback
import app.concurrent.CancelableTask
import app.concurrent.FocusContainer
import app.toc.ClampUtils
import app.media.common.BitmapHolder
import app.media.common.QueueItem
import app.media.compat.FutureUtils
import app.media.compat.MediaDescription2
import app.media.compat.MetadataKeys
import app.media.compat.QueueEntry
import app.media.internal.DeviceInfo
import app.media.internal.Log2
import app.media.session.ServiceCallback
import app.media.session.StubOwner
import app.util.sync.ServiceHolder
import app.work.WorkRunner

class TaskRunnable : Runnable {
    /**
     * The typed constructor always stores 0, while the untyped one stores whatever it is given;
     * values other than 0, 1 and 2 reach the work-update branch.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    @JvmField
    val tag: Any?

    @JvmField
    val items: Any?

    @JvmField
    val holder: Any?

    @JvmField
    val state: Any?

    constructor(first: CooldownKind, second: NotificationRules, third: AtomicBoolean, bindings: UserSettings, state: AtomicBoolean) {
        this.kind = 0
        this.target = first
        this.tag = second
        this.items = third
        this.holder = bindings
        this.state = state
    }

    /**
     * Note the argument order: the fourth value goes into state and the fifth into holder, the
     * reverse of the field declarations.
     */
    constructor(
        any1: Any?,
        any2: Any?,
        any3: Any?,
        any4: Any?,
        any5: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.target = any1
        this.tag = any2
        this.items = any3
        this.state = any4
        this.holder = any5
    }

    override fun run() {
        when (kind) {
            0 -> {
                val first = target as CooldownKind
                val second = tag as NotificationRules
                val third = items as AtomicBoolean
                val bindings = holder as UserSettings
                val status = state as AtomicBoolean
                // The listener runs on FocusContainer.INSTANCE once the future returned by
                // second.run() finishes.
                second.run().addListener(MilestoneCandidate(first, third, bindings, status), FocusContainer.INSTANCE)
            }
            1 -> {
                val owner = target as StubOwner
                val counter = tag as AtomicInteger
                val model = items as ArrayList<*>
                val targets = state as ArrayList<*>
                val bindings = holder as BitmapHolder
                // Each finished artwork load increments the shared counter. Only the call that
                // brings it to model.size builds the queue, so the queue is set once per batch.
                if (counter.incrementAndGet() == model.size) {
                    val legacySession = (owner.stub as MediaSessionStub).legacySession

                    val options = ArrayList<QueueEntry>()
                    for (i in targets.indices) {
                        // An entry with no future, or whose future was cancelled or failed, keeps
                        // a null artwork; the failure is logged and does not stop the queue.
                        val result = targets[i] as CancelableTask?
                        var value: Bitmap? = null
                        if (result != null) {
                            try {
                                value = FutureUtils.getDone(result) as Bitmap?
                            } catch (e: CancellationException) {
                                Log2.error(e, "MediaSessionLegacyStub", "Failed to get bitmap")
                            } catch (e: ExecutionException) {
                                Log2.error(e, "MediaSessionLegacyStub", "Failed to get bitmap")
                            }
                        }
                        val item = model[i] as QueueItem
                        // An empty media id is passed on as null.
                        val mediaId = if (item.mediaId == "") null else item.mediaId
                        val metadata = item.metadata
                        val artwork = value
                        var extras = metadata.extras
                        val title = metadata.title
                        val mediaType = metadata.mediaType
                        val folderType = metadata.folderType
                        if (extras != null) {
                            // The extras are copied before anything is put in them, so the item's
                            // own Bundle is left unchanged.
                            extras = Bundle(extras)
                        }
                        // A folderType of -1 counts as absent; e.g. an item with only mediaType
                        // set still gets an extras Bundle, holding just the media-type long.
                        val hasFolderType = folderType != null && folderType != -1
                        val hasMediaType = mediaType != null
                        if (hasFolderType || hasMediaType) {
                            if (extras == null) {
                                extras = Bundle()
                            }
                            if (hasFolderType) {
                                extras.putLong("android.media.extra.BT_FOLDER_TYPE", CompatConversions.toBluetoothFolderType(folderType!!))
                            }
                            if (hasMediaType) {
                                extras.putLong("androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT", mediaType!!.toLong())
                            }
                        }
                        // With no display title, the first three non-empty texts in
                        // MetadataKeys.descriptionOrder become the title, subtitle and
                        // description. For example, if that order gives an empty artist, then a
                        // title, then an album, the title and album fill the first two lines and
                        // the description stays null.
                        var displayTitle: CharSequence? = metadata.displayTitle
                        val subtitle: CharSequence?
                        val description: CharSequence?
                        if (displayTitle == null) {
                            // Fill up to three lines from the preferred metadata keys, skipping empty ones.
                            val texts = arrayOfNulls<CharSequence>(3)
                            var textIndex = 0
                            var keyIndex = 0
                            while (textIndex < 3) {
                                val keys = MetadataKeys.descriptionOrder
                                if (keyIndex >= keys.size) {
                                    break
                                }
                                val key = keys[keyIndex]
                                keyIndex++
                                val text = when (key) {
                                    "android.media.metadata.ARTIST" -> metadata.artist
                                    "android.media.metadata.WRITER" -> metadata.writer
                                    "android.media.metadata.COMPOSER" -> metadata.composer
                                    "android.media.metadata.ALBUM" -> metadata.albumTitle
                                    "android.media.metadata.TITLE" -> title
                                    "android.media.metadata.ALBUM_ARTIST" -> metadata.albumArtist
                                    else -> null
                                }
                                if (!TextUtils.isEmpty(text)) {
                                    texts[textIndex] = text
                                    textIndex++
                                }
                            }
                            displayTitle = texts[0]
                            subtitle = texts[1]
                            description = texts[2]
                        } else {
                            // With a display title, the metadata's own subtitle and description
                            // are used, and the plain title is stored in extras.
                            subtitle = metadata.subtitle
                            description = metadata.description
                            if (extras == null) {
                                extras = Bundle()
                            }
                            extras.putCharSequence("androidx.media3.mediadescriptioncompat.title", title)
                        }
                        val artworkUri = metadata.artworkUri
                        val mediaUri = item.requestMetadata.mediaUri
                        val combinedMediaDescription = MediaDescription2(mediaId,
                            displayTitle, subtitle, description, artwork, artworkUri, extras, mediaUri)
                        val queueId = if (i == -1) -1L else i.toLong()
                        options.add(QueueEntry(null, combinedMediaDescription, queueId))
                    }
                    // Below SDK 21 the queue is trimmed. Entries are written one by one to a
                    // scratch Parcel, and the entry whose write brings the data size to 262144
                    // bytes or more is dropped, along with every later entry.
                    if (DeviceInfo.sdkInt < 21) {
                        val results = ArrayList<Parcelable>()
                        val parcel = Parcel.obtain()
                        try {
                            for (j in options.indices) {
                                val entry = options[j] as Parcelable
                                parcel.writeParcelable(entry, 0)
                                if (parcel.dataSize() >= 262144) {
                                    break
                                }
                                results.add(entry)
                            }
                        } finally {
                            // Recycled in finally, so the Parcel is returned even if a write
                            // throws.
                            parcel.recycle()
                        }
                        // Logged only when the trimmed count differs from bindings.itemCount().
                        if (results.size != bindings.itemCount()) {
                            Log2.info("MediaSessionLegacyStub", "Sending ${results.size} items out of ${bindings.itemCount()}")
                        }
                        MediaSessionStub.setQueue(legacySession, results)
                    } else {
                        MediaSessionStub.setQueue(legacySession, options)
                    }
                }
            }
            2 -> {
                val audio = target as AudioTrack
                val listener = tag as AudioSinkListener?
                val handler = items as Handler
                val config = state as AudioTrackConfig
                val releaseSignal = holder as ServiceHolder
                // If flush or release throws, the finally block still notifies the listener, opens
                // the signal and decrements the pending count.
                try {
                    audio.flush()
                    audio.release()
                } finally {
                    // The callback is posted only when a listener exists and the handler's looper
                    // thread is still alive.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(ServiceCallback(15, listener, config))
                    }
                    releaseSignal.open()
                    synchronized(ExecutorHolder.releaseLock) {
                        // The release that brings the count to zero shuts down the shared executor
                        // and clears the reference.
                        if (--ExecutorHolder.pendingReleaseCount == 0) {
                            ExecutorHolder.releaseExecutor!!.shutdown()
                            ExecutorHolder.releaseExecutor = null
                        }
                    }
                }
            }
            else -> {
                val runner = target as WorkRunner
                val name = tag as String
                val operation = items as retrofit2.v_2
                val callbackAction = state as ActionCallback
                val request = holder as WorkRequest
                val work: WorkDatabase = runner.workDatabase
                val database: WorkSpecDao = work.workSpecDao()
                // These are all the work specs under this unique name; more than one means a
                // chain, which fails with UnsupportedOperationException.
                val workSpecIdAndStatesForName: List<WorkSpec.IdAndState> = database.getWorkSpecIdAndStatesForName(name)
                if (workSpecIdAndStatesForName.size > 1) {
                    operation.s(
                        Operation.State.FAILURE(
                            UnsupportedOperationException("Can't apply UPDATE policy to the chains of work."),
                        ),
                    )
                } else {
                    val item: WorkSpec.IdAndState? = workSpecIdAndStatesForName.firstOrNull()
                    // When no work exists under the name, callbackAction runs instead of an
                    // update.
                    if (item == null) {
                        callbackAction.invoke()
                    } else {
                        val workSpecId = item.id
                        val workSpec: WorkSpec? = database.getWorkSpec(workSpecId)
                        if (workSpec == null) {
                            operation.s(
                                Operation.State.FAILURE(
                                    IllegalStateException(
                                        "WorkSpec with $workSpecId, that matches a name \"$name\", wasn't found",
                                    ),
                                ),
                            )
                        } else if (!workSpec.isPeriodic) {
                            // Only periodic work passes this point; a one-time spec fails, because
                            // the update must keep the worker's type.
                            operation.s(
                                Operation.State.FAILURE(
                                    UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type."),
                                ),
                            )
                        } else if (item.state == WorkInfo.State.CANCELLED) {
                            // Cancelled work is deleted first, and then callbackAction runs, as in
                            // the case with no work.
                            database.delete(workSpecId)
                            callbackAction.invoke()
                        } else {
                            // The request's spec takes the existing id, so the update targets the
                            // stored work rather than creating a new entry.
                            val newWorkSpec: WorkSpec = request.workSpec.copy(id = item.id)
                            try {
                                val processor = runner.processor
                                val configuration = runner.configuration
                                val schedulers = runner.schedulers
                                // Any throw from updateWork is caught and handed to operation as a
                                // FAILURE state; otherwise Operation.SUCCESS is handed over.
                                ClampUtils.updateWork(
                                    processor,
                                    work,
                                    configuration,
                                    schedulers,
                                    newWorkSpec,
                                    request.tags,
                                )
                                operation.s(Operation.SUCCESS)
                            } catch (throwable: Throwable) {
                                operation.s(Operation.State.FAILURE(throwable))
                            }
                        }
                    }
                }
            }
        }
    }
}
