/*
 * Bundles many unrelated callback, DAO and adapter roles into one class that stores only an
 * integer kind and two untyped slots, role1 and role2. Each constructor fills the slots for one
 * role, and each method casts them back to the types it expects, so a method works only on an
 * instance built for its role and otherwise fails at the cast. Media source events pass through
 * eventParameters, which remaps the window and period, and are then posted on the registry's
 * handler. Trigger URI registration results drive a doubling retry backoff and persist URI
 * timestamps. DRM provisioning queues sessions behind a single in-flight request, and work
 * dependency and name lookups run bound queries on a WorkDatabase_Impl. The companion builds key
 * holders from a key's type URL and walks a layout tree to dispatch position callbacks.
 */
package app.dispatch3

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.SparseIntArray
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.DependencyDao
import androidx.work.impl.model.WorkNameDao
import appcore.AppInstance
import async.LooperClient
import atoms.AtomVisitor
import authapi.AuthSetupException
import availability.AvailabilityChecker
import bytes.ByteSequence
import callbacks.DispatchRunnable
import chapters.ChapterData
import chapters.ChapterEntry
import chapters.ChunkRun
import collect.FrozenList
import collection.ObjectVector
import com.google.android.gms.common.internal.g0_2
import com.google.android.gms.internal.firebase_auth_api.zzac
import com.google.android.gms.internal.firebase_auth_api.zzaer
import com.google.android.gms.internal.firebase_auth_api.zzahs
import com.google.android.gms.internal.firebase_auth_api.zzt
import com.google.android.gms.internal.measurement.zzda
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.GenericIdpActivity
import compat.ActivityLauncher
import concurrent.ResultCallback
import concurrent.TaggedRunnable
import dbutil.QueryUtil
import drm.DrmEvents
import drm.DrmSessionImpl
import drm.RequestTask
import extract.InputReader
import fonts.TypefaceResult
import gesture.DragContinuation
import gesture.DragTarget
import insets.InsetsValue
import kbounds.RangeBuilder
import kcollections.ArrayLists
import kcollections.IterableSizes
import kcollections.ListAppend
import kcollections.MapSizing
import kcore.UnitValue
import kcoroutines.SuspendMarker
import kfunctions.BinaryFunction
import kfunctions.UnaryFunction
import ktext.TextCharsets
import layout.LayoutPolicy
import lazyinit.LazyValues
import measurement.DelayedTask
import measurement.EventHook
import measurement.MeasurementFlags
import measurement.MeasurementHub
import measurement.MeasurementLogger
import measurement.TriggerRegistrar
import measurement.TriggerUriEntry
import measurement.TypefaceCallback
import modifier.ModifierNode
import mutex.PriorityMutex
import node.DelegatingNode
import node.DepthComparator
import node.DepthMapInitializer
import node.LayoutNode
import node.NodeTraversal
import node.PositionAwareNode
import node.SortedNodeSet
import playback.DecoderStats
import playback.DrmEventRunnable
import playback.LoadErrorRunnable
import playback.LoadEventRunnable
import playback.MediaSourceEntry
import playback.MediaSourceRegistry
import priority.MutationPriority
import protokey.KeyProto
import retrofit2.Call
import retrofit2.CallAdapter
import roomdb.BoundQuery
import roomdb.SqlDatabase
import runners.DragBlockRunner
import saveable.SaveScope
import saveable.ValueSaver
import scopes.DragBlock
import source.LoadInfo
import source.MediaData
import source.MediaSourceEvents
import source.PeriodId
import state.MutableValue
import state.StateFactory
import state.StatePolicies
import stateui.MutexLambda
import strings.StringConcat
import textjoin.TextJoin
import util.ByteReader
import util.LooperCallback
import util.PairEventRunnable
import util.PairIntRunnable
import video.FrameInfo
import workdb.DependencyRow
import workdb.EntityInserter
import workdb.WorkNameRow
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Implements every role's interface at once. Only the interface methods that match the constructor
 * used are meaningful; the rest would throw on their first cast of role1 or role2.
 */
class MultiRoleHolder : ObjectSerialization, ValueSaver, ResultCallback, EventHook, MediaSourceEvents, DrmEvents,
    DependencyDao, WorkNameDao, OnCompleteListener<Any?>, Continuation<Any?, Any?>, DragTarget,
    CallAdapter<Any?, Any?> {
    /**
     * Set once by each constructor and never changed. Only toString reads it, to pick the kind 3,
     * 5 or 26 format; every other kind falls back to the default object text.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot. Its type depends on the constructor, for example the database for work
     * queries, the MediaSourceEntry for media events, the waiting-session set for DRM provisioning
     * or the string list for kind 3.
     */
    @JvmField
    var role1: Any? = null

    /**
     * Second untyped slot. Some methods reassign it after construction: asMap caches its map here,
     * and provisionRequired and failProvisioning use it to mark the session whose provisioning
     * request is in flight.
     */
    @JvmField
    var role2: Any? = null

    /**
     * The argument order is crossed: second goes into role2 and first into role1. Both companion
     * factories rely on this to put the key in role2 and its bytes in role1.
     */
    constructor(kindValue: Int, second: Any?, first: Any?) {
        kind = kindValue
        role2 = second
        role1 = first
    }

    companion object {
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun fromAsciiString(ascii: KeyProto): MultiRoleHolder {
            val typeUrl = ascii.typeUrl()
            val bytes = ByteArray(typeUrl.length)
            // Every character must lie between '!' and '~' inclusive, so a space, a control
            // character or anything outside ASCII throws GeneralSecurityException. For example,
            // "a/b" becomes the three bytes 0x61, 0x2F and 0x62, one byte per character.
            for (index in 0 until typeUrl.length) {
                val charAt = typeUrl[index]
                if (charAt < '!' || charAt > '~') {
                    throw GeneralSecurityException("Not a printable ASCII character: $charAt")
                }
                bytes[index] = charAt.code.toByte()
            }
            // The result is kind 0, with the key in role2 and the validated byte copy in role1.
            return MultiRoleHolder(0, ascii, ByteSequence.copyFrom(bytes))
        }

        @JvmStatic
        fun fromEncodedString(str: KeyProto): MultiRoleHolder {
            // Unlike fromAsciiString, this performs no printable-character check; the type URL
            // goes straight to AsciiBytes.toIdentifierBytes.
            return MultiRoleHolder(0, str, AsciiBytes.toIdentifierBytes(str.typeUrl()))
        }

        // Calls the position callbacks of nodes of kind 0x100 in an idle, placed node, then walks the children.
        @JvmStatic
        fun sortNodeTree(rootNode: LayoutNode) {
            val delegate = rootNode.layoutDelegate
            val layoutState = delegate.layoutState
            var childIndex = 0
            // Callbacks fire only when the layout state equals 5, no measure or layout is pending,
            // and the node is active and placed. In every other case the node is skipped, but its
            // flag is still cleared and its children are still visited below.
            if (layoutState == 5 && !delegate.measurePending && !delegate.layoutPending && !rootNode.isDeactivated &&
                rootNode.isPlaced()
            ) {
                var current: ModifierNode? = rootNode.nodeChain.head as ModifierNode
                // aggregateChildKindSet on the head summarises the whole chain, so a chain without
                // bit 0x100 anywhere is skipped without a walk.
                if ((current.aggregateChildKindSet and 0x100) != 0) {
                    while (current != null) {
                        if ((current.kindSet and 0x100) != 0) {
                            var pending: ModifierNode? = current
                            var stack: ObjectVector<ModifierNode>? = null
                            // Performs a depth-first walk through delegating nodes. A delegating
                            // node with exactly one matching delegate is followed in place without
                            // using the stack, while two or more matches push all of them (and the
                            // pending one) onto a stack that is created lazily with room for 16.
                            while (pending != null) {
                                if (pending is PositionAwareNode) {
                                    val aware = pending
                                    aware.onPositioned(NodeTraversal.requireCoordinator(aware, 256))
                                } else if ((pending.kindSet and 0x100) != 0 && pending is DelegatingNode) {
                                    var inner = pending.delegate
                                    var matches = 0
                                    while (inner != null) {
                                        if ((inner.kindSet and 0x100) != 0) {
                                            if (++matches == 1) {
                                                pending = inner
                                            } else {
                                                if (stack == null) {
                                                    stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (pending != null) {
                                                    stack.add(pending)
                                                    pending = null
                                                }
                                                stack.add(inner)
                                            }
                                        }
                                        inner = inner.child
                                    }
                                    // With exactly one match, pending already points at that
                                    // delegate, so the loop continues with it. Zero or several
                                    // matches fall through to popping the stack.
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                // This pops the next deferred node; null ends the inner walk once
                                // the stack is empty or was never created.
                                pending = NodeTraversal.popOrNull(stack)
                            }
                        }
                        // The walk stops as soon as no node further down the chain carries bit
                        // 0x100, which saves visiting the tail.
                        if ((current.aggregateChildKindSet and 0x100) == 0) {
                            break
                        }
                        current = current.child
                    }
                }
            }
            // The flag is cleared whether or not callbacks ran. Recursion then visits every child,
            // so the call depth grows with the tree depth.
            rootNode.needsPositionDispatch = false
            val children = rootNode.childrenVector()
            val count = children.size
            if (count > 0) {
                val content = children.content
                do {
                    sortNodeTree(content[childIndex] as LayoutNode)
                } while (++childIndex < count)
            }
        }
    }

    /**
     * All media event methods follow the same pattern: remap the parameters, drop the event when
     * eventParameters returns null, and otherwise post a runnable on the registry's eventHandler.
     * The trailing integer selects which callback the runnable invokes.
     */
    override fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(DrmEventRunnable(this, pair, 2))
        }
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, mediaData: MediaData) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(PairEventRunnable(this, pair, mediaData, 7))
        }
    }

    override fun onDrmSessionAcquired(windowIndex: Int, periodId: PeriodId?, state: Int) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(PairIntRunnable(this, pair, state, 2))
        }
    }

    /**
     * Load errors carry the IOException and the cancel flag through to the posted runnable
     * unchanged.
     */
    override fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadInfo,
        mediaData: MediaData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(
                LoadErrorRunnable(this, pair, loadInfo, mediaData, error, wasCanceled, 0)
            )
        }
    }

    override fun onDrmKeysRestored(windowIndex: Int, periodId: PeriodId?) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(DrmEventRunnable(this, pair, 1))
        }
    }

    override fun onDrmKeysLoaded(windowIndex: Int, periodId: PeriodId?) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(DrmEventRunnable(this, pair, 0))
        }
    }

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, mediaData: MediaData) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(LoadEventRunnable(this, pair, loadInfo, mediaData, 0))
        }
    }

    override fun restore(value: Any?): Any? {
        // Restoring is delegated to the function stored in role2. The matching save uses the
        // function in role1.
        return (role2 as UnaryFunction).invoke(value)
    }

    override fun responseType(): Type {
        return role1 as Type
    }

    /**
     * With no executor in role2, the call is returned unchanged. Otherwise the executor and the
     * call are passed to retrofit2.m_2, and its result is returned.
     */
    override fun adapt(call: Call<Any?>): Any? {
        val executor = role2 as Executor?
        if (executor == null) {
            return call
        }
        return retrofit2.m_2(executor, call)
    }

    override fun save(scope: SaveScope, value: Any?): Any? {
        return (role1 as BinaryFunction).invoke(scope, value)
    }

    /**
     * Runs the drag block under role2's mutex at UserInput priority. When the mutex suspends, the
     * suspend marker is passed up so the caller resumes later; otherwise Unit is returned.
     */
    override fun drag(block: DragBlock, continuation: DragContinuation): Any? {
        val mutex = role2 as PriorityMutex
        val runner = DragBlockRunner(this, block, null)
        val outcome = mutex.mutateWith(MutationPriority.UserInput, runner, continuation)
        if (outcome === SuspendMarker.COROUTINE_SUSPENDED) {
            return outcome
        }
        return UnitValue.INSTANCE
    }

    /**
     * Handles a failed trigger URI registration. The in-flight flag is cleared first, so another
     * registration can start even when this one is only re-queued.
     */
    override fun onFailure(error: Throwable) {
        val entry = role1 as TriggerUriEntry
        val registrar = role2 as TriggerRegistrar
        registrar.checkOnWorkerThread()
        registrar.registrationInFlight = false
        val hub = registrar.hub as MeasurementHub
        val config = hub.config
        val logger = hub.logger
        val classify = config.isEnabled(null, MeasurementFlags.CLASSIFY_TRIGGER_ERRORS)
        // 1: retry soon, 2: retry with growing delay, 3: drop the URI
        var outcome = 2
        // With classification off, or with a null message, the outcome stays 2 (growing delay).
        // backgroundRestricted is reset to false only when classification is on.
        if (classify) {
            val message = error.message
            registrar.backgroundRestricted = false
            if (message != null) {
                // An IllegalStateException, a message mentioning "garbage collected" or a class
                // named ServiceUnavailableException is treated as retriable (outcome 1).
                // Otherwise, only a SecurityException whose message does not end in
                // READ_DEVICE_CONFIG is dropped (outcome 3), and everything else keeps 2.
                if (error !is IllegalStateException && !message.contains("garbage collected") &&
                    error.javaClass.simpleName != "ServiceUnavailableException"
                ) {
                    if (error is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3
                    }
                } else {
                    if (message.contains("Background")) {
                        registrar.backgroundRestricted = true
                    }
                    outcome = 1
                }
            }
        }
        // The decrement maps 1 to 0, 2 to 1 and 3 to 2. Zero takes the retriable branch at the
        // end, 1 takes the growing-delay branch and 2 takes the drop branch.
        if (--outcome != 0) {
            if (outcome != 1) {
                MeasurementHub.requireLogger(logger)
                logger.errorChannel.logPair(
                    "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                    MeasurementLogger.safeArg(hub.identity().appId()),
                    error
                )
                // A dropped URI records its timestamp just as a success does, resets the backoff
                // and moves on to the next trigger. The retry branches never call
                // registerNextTrigger.
                saveUriTimestamps()
                registrar.backoffSeconds = 1
                registrar.registerNextTrigger()
                return
            }
            // The entry is re-queued before the backoff check, so it is pending again even when no
            // retry gets scheduled.
            registrar.pendingTriggers().add(entry)
            // Once the backoff exceeds MAX_TRIGGER_BACKOFF, it resets to 1 and nothing is
            // scheduled. For example, with a maximum of 8, the delays run 1, 2, 4 and 8 s; the
            // next failure finds 16 > 8 and only re-queues.
            if (registrar.backoffSeconds > (MeasurementFlags.MAX_TRIGGER_BACKOFF.get(null) as Int)) {
                registrar.backoffSeconds = 1
                MeasurementHub.requireLogger(logger)
                logger.warnChannel.logPair(
                    "registerTriggerAsync failed. May try later. App ID, throwable",
                    MeasurementLogger.safeArg(hub.identity().appId()),
                    MeasurementLogger.safeArg(error.toString())
                )
                return
            }
            MeasurementHub.requireLogger(logger)
            logger.warnChannel.logTriple(
                "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                MeasurementLogger.safeArg(hub.identity().appId()),
                MeasurementLogger.safeArg(registrar.backoffSeconds.toString()),
                MeasurementLogger.safeArg(error.toString())
            )
            val delaySeconds = registrar.backoffSeconds
            // The retry task is created lazily and then reused by later failures.
            if (registrar.retryTask == null) {
                registrar.retryTask = DelayedTask(registrar, hub, 1)
            }
            registrar.retryTask.schedule(delaySeconds * 1000L)
            val previous = registrar.backoffSeconds
            // Doubles the backoff after scheduling, so the delay just used was the previous value:
            // 1 s, then 2 s, then 4 s.
            registrar.backoffSeconds = previous + previous
            return
        }
        MeasurementHub.requireLogger(logger)
        logger.warnChannel.logPair(
            "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
            MeasurementLogger.safeArg(hub.identity().appId()),
            MeasurementLogger.safeArg(error.toString())
        )
        // A retriable error resets the backoff and re-queues the entry without scheduling a retry
        // here.
        registrar.backoffSeconds = 1
        registrar.pendingTriggers().add(entry)
    }

    /**
     * Only attached nodes may be added; an unattached node leads to a NullPointerException after
     * the b_2.g0 call.
     */
    fun add(node: LayoutNode) {
        if (!node.isAttached()) {
            android.support.v4.media.session.b_2.g0("DepthSortedSet.add called on an unattached node")
            throw NullPointerException()
        }
        (role2 as SortedNodeSet).add(node)
    }

    /**
     * Each lookup below follows the same steps: acquire a one-argument statement, bind the id,
     * assert it is off the main thread, then read column 0 into a list that keeps SQL NULLs as
     * null.
     */
    override fun getDependentWorkIds(id: String?): List<String?> {
        val database: SqlDatabase = role1 as WorkDatabase_Impl
        val query = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        // A null id binds SQL NULL. Because "prerequisite_id=NULL" is never true, no rows match
        // and the list comes back empty.
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        database.assertNotMainThread()
        val cursor: Cursor = QueryUtil.query(database, query, false)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Uses the same pattern as getDependentWorkIds, looking up names by work spec id in the
     * workname table.
     */
    override fun getNamesForWorkSpecId(id: String?): List<String?> {
        val database: SqlDatabase = role1 as WorkDatabase_Impl
        val query = BoundQuery.acquire(1, "SELECT name FROM workname WHERE work_spec_id=?")
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        database.assertNotMainThread()
        val cursor: Cursor = QueryUtil.query(database, query, false)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Returns the reverse direction of getDependentWorkIds: the prerequisites of the given work
     * spec.
     */
    override fun getPrerequisites(id: String?): List<String?> {
        val database: SqlDatabase = role1 as WorkDatabase_Impl
        val query = BoundQuery.acquire(1, "SELECT prerequisite_id FROM dependency WHERE work_spec_id=?")
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        database.assertNotMainThread()
        val cursor: Cursor = QueryUtil.query(database, query, false)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Returns the work spec ids registered under a name; a null name yields an empty list, as with
     * the other lookups.
     */
    override fun getWorkSpecIdsWithName(name: String?): List<String?> {
        val database: SqlDatabase = role1 as WorkDatabase_Impl
        val query = BoundQuery.acquire(1, "SELECT work_spec_id FROM workname WHERE name=?")
        if (name == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, name)
        }
        database.assertNotMainThread()
        val cursor: Cursor = QueryUtil.query(database, query, false)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Appends "name=value" to role1's list. A null value becomes the text "null" through
     * Any?.toString, and toString for kind 3 prints the list later.
     */
    fun addValue(value: Any?, name: String?) {
        val pairText = TextJoin.join3(name, "=", value.toString())
        (role1 as ArrayList<String>).add(pairText)
    }

    /**
     * The query counts dependency rows whose prerequisite's workspec state is not 2 and yields 1
     * when that count is zero. For example, a null id matches no rows, so the result is 1 and the
     * method returns true.
     */
    override fun hasCompletedAllPrerequisites(id: String?): Boolean {
        val database: SqlDatabase = role1 as WorkDatabase_Impl
        val found = true
        val query = BoundQuery.acquire(
            1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        database.assertNotMainThread()
        val empty = false
        val cursor: Cursor = QueryUtil.query(database, query, false)
        try {
            // A nonzero column gives true, zero gives false, and a cursor with no row also gives
            // false.
            return if (cursor.moveToFirst()) (if (cursor.getInt(0) == 0) false else found) else empty
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The query yields 1 when at least one dependency row names this id as its prerequisite. A
     * null id matches nothing and returns false.
     */
    override fun hasDependents(id: String?): Boolean {
        val database: SqlDatabase = role1 as WorkDatabase_Impl
        val found = true
        val query = BoundQuery.acquire(1, "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        database.assertNotMainThread()
        val empty = false
        val cursor: Cursor = QueryUtil.query(database, query, false)
        try {
            return if (cursor.moveToFirst()) (if (cursor.getInt(0) == 0) false else found) else empty
        } finally {
            cursor.close()
            query.release()
        }
    }

    override fun onDrmSessionManagerError(windowIndex: Int, periodId: PeriodId?, error: Exception) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(PairEventRunnable(this, pair, error, 8))
        }
    }

    /**
     * The insert runs in a transaction. setTransactionSuccessful is reached only if the inserter
     * does not throw, so endTransaction in finally commits on success and rolls back on failure.
     */
    override fun insert(workName: WorkNameRow) {
        val database: SqlDatabase = role1 as WorkDatabase_Impl
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (role2 as EntityInserter).insert(workName)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Uses the same transaction pattern as insert, with the inserter created for this holder's
     * kind.
     */
    override fun insertDependency(dependency: DependencyRow) {
        val database: SqlDatabase = role1 as WorkDatabase_Impl
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (role2 as EntityInserter).insert(dependency)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun dispatchDecoderStats(stats: DecoderStats) {
        synchronized(stats) {}
        // Nothing is posted when no handler was stored. The frame-info dispatch below behaves the
        // same way.
        val handler = role1 as Handler?
        if (handler != null) {
            handler.post(DispatchRunnable(26, this, stats))
        }
    }

    // Maps a child period id into this source's id space; null when the period is not active.
    fun eventParameters(windowIndex: Int, periodId: PeriodId?): Pair<Int, PeriodId?>? {
        // role1 holds the entry for one child source, with its active period ids, its uid and the
        // offset of its first window.
        val entry = role1 as MediaSourceEntry
        var mapped: PeriodId? = null
        // A null periodId skips the search and yields a pair whose period is null; only a non-null
        // id that matches no active period makes the whole result null.
        if (periodId != null) {
            var index = 0
            while (true) {
                // Only the first active period with the same windowSequenceNumber is used. Its
                // period uid becomes the pair (entry uid, original period uid), so events from
                // different child sources stay distinct.
                if (index < entry.activePeriodIds.size) {
                    if ((entry.activePeriodIds.get(index) as PeriodId).windowSequenceNumber !=
                        periodId.windowSequenceNumber
                    ) {
                        index++
                        continue
                    }
                    val periodUid = periodId.periodUid
                    val sourceUid = entry.uid
                    mapped = periodId.copyWithPeriodUid(Pair.create(sourceUid, periodUid))
                } else {
                    mapped = null
                }
                if (mapped == null) {
                    return null
                }
                break
            }
        }
        // Shifts the window index by the entry's first window index; for example, 2 with
        // firstWindowIndex 5 becomes 7.
        return Pair.create(windowIndex + entry.firstWindowIndex, mapped)
    }

    fun layoutPolicy(): LayoutPolicy {
        // Reads the current policy from the state value that the (node, policy) constructor
        // created.
        return (role2 as MutableValue<*>).value as LayoutPolicy
    }

    /**
     * Opens the sign-in URI taken from task.result, which throws if the task did not succeed. If
     * nothing can handle a VIEW intent, an error is logged and zzaer.zzb is called with the
     * activity and app id.
     */
    override fun onComplete(task: Task<Any?>) {
        val activity = role1 as GenericIdpActivity
        val appId = role2 as String
        val intent = Intent("android.intent.action.VIEW")
        if (activity.packageManager.resolveActivity(intent, 0) != null) {
            val list: List<ResolveInfo>? = activity.packageManager
                .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
            // A custom tab is used only when at least one service answers the custom tabs action;
            // otherwise the link opens in a browser intent that carries the app id.
            if (list != null && !list.isEmpty()) {
                val tabIntent = Intent("android.intent.action.VIEW")
                // A freshly built intent never has the session extra, so a null session binder is
                // always added here.
                if (!tabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    val bundle = Bundle()
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null)
                    tabIntent.putExtras(bundle)
                }
                tabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                tabIntent.putExtras(Bundle())
                tabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
                tabIntent.setData(task.result as Uri)
                ActivityLauncher.startActivity(activity, tabIntent, null)
                return
            }
            val browserIntent = Intent("android.intent.action.VIEW", task.result as Uri)
            browserIntent.putExtra("com.android.browser.application_id", appId)
            Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
            browserIntent.addFlags(1073741824)
            browserIntent.addFlags(268435456)
            activity.startActivity(browserIntent)
            return
        }
        Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
        zzaer.zzb(activity, appId)
    }

    /**
     * Handles a successful registration: records the URI timestamp, clears the in-flight flag,
     * resets the backoff to 1, logs, and then starts the next pending trigger.
     */
    override fun onSuccess(result: Any?) {
        val registrar = role2 as TriggerRegistrar
        registrar.checkOnWorkerThread()
        saveUriTimestamps()
        registrar.registrationInFlight = false
        registrar.backoffSeconds = 1
        val logger = (registrar.hub as MeasurementHub).logger
        MeasurementHub.requireLogger(logger)
        logger.verboseChannel.logValue((role1 as TriggerUriEntry).uri, "Successfully registered trigger URI")
        registrar.registerNextTrigger()
    }

    /**
     * Builds an unmodifiable copy of role1's map on the first call and caches it in role2. Later
     * changes to role1 are not reflected, and the lock makes concurrent first calls build only one
     * copy.
     */
    @Synchronized
    fun asMap(): Map<*, *> {
        if (role2 as Map<*, *>? == null) {
            role2 = Collections.unmodifiableMap(HashMap(role1 as HashMap<Any?, Any?>))
        }
        return role2 as Map<*, *>
    }

    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, mediaData: MediaData) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(LoadEventRunnable(this, pair, loadInfo, mediaData, 2))
        }
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, mediaData: MediaData) {
        val pair = eventParameters(windowIndex, periodId)
        if (pair != null) {
            (role2 as MediaSourceRegistry).eventHandler.post(LoadEventRunnable(this, pair, loadInfo, mediaData, 1))
        }
    }

    /**
     * Forwards the event to role1's zze. A RemoteException is logged as a warning when the service
     * has a hub, and it is never rethrown.
     */
    fun interceptEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        try {
            (role1 as zzda).zze(origin, name, params, timestamp)
            return
        } catch (error: RemoteException) {
            val hub = (role2 as AppMeasurementDynamiteService).a
            if (hub != null) {
                val logger = hub.logger
                MeasurementHub.requireLogger(logger)
                logger.warnChannel.logValue(error, "Event interceptor threw exception")
            }
            return
        }
    }

    /**
     * Clears the in-flight session, then fails every waiting session with code 1 when the DRM
     * threw and code 3 otherwise.
     */
    fun failProvisioning(error: Exception?, thrownByDrm: Boolean) {
        role2 = null
        val sessions = role1 as HashSet<*>
        // The loop iterates a snapshot and the set is cleared first, so sessions that re-register
        // during onError go into the now-empty set instead of the one being walked.
        val snapshot = FrozenList.copyOf(sessions)
        sessions.clear()
        val iterator = snapshot.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as DrmSessionImpl
            session.onError(if (thrownByDrm) 1 else 3, error)
        }
    }

    /**
     * Turns the fetched project config into a reCAPTCHA client task. Every failure is returned as
     * a failed Task rather than thrown.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            val exception = task.exception
            g0_2.g(exception)
            val message = exception!!.message
            g0_2.g(message)
            return Tasks.forException<Any?>(AuthSetupException(message!!))
        }
        val result = task.result as zzahs
        val keyPath = result.zza()
        if (zzac.zzc(keyPath)) {
            val text = StringConcat.concat("No Recaptcha Enterprise siteKey configured for tenant/project ", role1 as String)
            return Tasks.forException<Any?>(AuthSetupException(text))
        }
        val parts: List<String> = zzt.zza('/').zza(keyPath as CharSequence)
        val siteKey: String?
        if (parts.size != 4) {
            siteKey = null
        } else {
            siteKey = parts.get(3)
        }
        if (TextUtils.isEmpty(siteKey)) {
            val text = StringConcat.concat("Invalid siteKey format ", keyPath)
            return Tasks.forException<Any?>(Exception(text))
        }
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + (role1 as String))
        }
        val cache = role2 as RecaptchaClientCache
        val app = cache.firebaseApp as AppInstance
        // Called before reading the application context, on the app held by the cache.
        app.checkNotDeleted()
        val application = app.applicationContext as Application
        val clientTask: Task<RecaptchaTasksClient> = Recaptcha.fetchTaskClient(application, siteKey!!)
        val lockedCache = role2 as RecaptchaClientCache
        val tenant = role1 as String
        // Under the cache lock, the latest config is stored and the tenant is mapped to the client
        // task. That task is returned without waiting for it to complete.
        synchronized(lockedCache.lock) {
            lockedCache.lastConfig = result
            (lockedCache.clients as HashMap<Any?, Any?>).put(tenant, clientTask)
            return clientTask
        }
    }

    /**
     * For kind 3, returns the owner's simple class name followed by the recorded pairs, for
     * example "Foo{a=1, b=2}". Kind 5 delegates to the sorted set, and kind 26 prints both inset
     * values.
     */
    override fun toString(): String {
        when (kind) {
            3 -> {
                val builder = StringBuilder(100)
                builder.append(role2!!.javaClass.simpleName)
                builder.append('{')
                val values = role1 as ArrayList<*>
                val size = values.size
                for (index in 0 until size) {
                    builder.append(values.get(index) as String)
                    if (index < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            5 -> return (role2 as SortedNodeSet).toString()
            26 -> return "Bounds{lower=" + (role1 as InsetsValue) + " upper=" + (role2 as InsetsValue) + "}"
            else -> return super.toString()
        }
    }

    /**
     * A result code of 0 posts the typeface to the callback. Any other code posts a failure
     * runnable carrying that code.
     */
    fun onTypefaceResult(typefaceResult: TypefaceResult) {
        val handler = role2 as Handler
        val callback = role1 as TypefaceCallback
        val code = typefaceResult.result
        if (code == 0) {
            val typeface: Typeface = typefaceResult.typeface
            handler.post(TaggedRunnable(25, callback, typeface))
            return
        }
        handler.post(com.google.android.gms.common.api.internal.e0_2(callback, code, 3))
    }

    /**
     * Every session joins the waiting set, but only the first one while none is in flight sends a
     * request. Later sessions wait until failProvisioning or other code clears role2.
     */
    fun provisionRequired(session: DrmSessionImpl) {
        (role1 as HashSet<DrmSessionImpl>).add(session)
        if (role2 as DrmSessionImpl? != null) {
            return
        }
        role2 = session
        // The request is stored on the session and then sent to its request handler as message 1,
        // tagged with a new id from the shared counter and the current elapsed realtime.
        val request = session.mediaDrm.provisionRequest()
        session.currentProvisionRequest = request
        val handler: Handler = session.requestHandler
        handler.obtainMessage(
            1,
            RequestTask(LoadInfo.ID_COUNTER.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    /**
     * Uses the same attachment precondition as add; returns whether the set contained the node.
     */
    fun remove(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            android.support.v4.media.session.b_2.g0("DepthSortedSet.remove called on an unattached node")
            throw NullPointerException()
        }
        return (role2 as SortedNodeSet).remove(node)
    }

    fun dispatchFrameInfo(frameInfo: FrameInfo) {
        val handler = role1 as Handler?
        if (handler != null) {
            handler.post(DispatchRunnable(25, this, frameInfo))
        }
    }

    /**
     * Records the entry's source and timestamp in the store's map, then rewrites the whole map as
     * two index-aligned arrays. For example, {3=1000, 7=2000} becomes uriSources [3, 7] and
     * uriTimestamps [1000, 2000].
     */
    fun saveUriTimestamps() {
        val hub = (role2 as TriggerRegistrar).hub as MeasurementHub
        val store = hub.store
        MeasurementHub.requireStore(store)
        val timestamps = store.uriTimestamps()
        val entry = role1 as TriggerUriEntry
        timestamps.put(entry.source, entry.timestamp)
        val targetStore = hub.store
        MeasurementHub.requireStore(targetStore)
        val sources = IntArray(timestamps.size())
        val times = LongArray(timestamps.size())
        for (index in 0 until timestamps.size()) {
            sources[index] = timestamps.keyAt(index)
            times[index] = timestamps.valueAt(index) as Long
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", sources)
        bundle.putLongArray("uriTimestamps", times)
        targetStore.uriTimestampsPref.putBundle(bundle)
    }

    /**
     * Leaves both slots null; the boolean argument is not read.
     */
    constructor(kindValue: Int, spec: Boolean) {
        kind = kindValue
    }

    constructor(first: Any?, second: Any?, spec: Boolean, kindValue: Int) {
        kind = kindValue
        role1 = first
        role2 = second
    }

    /**
     * Kind 3: role1 starts as an empty list for addValue, and role2 is the object whose class name
     * toString prints.
     */
    constructor(owner: Any?) {
        kind = 3
        role2 = owner
        role1 = ArrayList<String>()
    }

    /**
     * Fills the slots according to kind; any kind not listed gets a SparseIntArray and the shared
     * AvailabilityChecker.
     */
    constructor(kindValue: Int) {
        kind = kindValue
        val minCapacity = 16
        when (kindValue) {
            5 -> {
                role1 = LazyValues.unsynchronized(DepthMapInitializer.INSTANCE)
                val comparator = DepthComparator(1)
                role2 = SortedNodeSet(comparator)
            }
            7 -> role1 = ObjectVector(arrayOfNulls<LayoutNode>(16))
            8 -> {
                role1 = ObjectVector(arrayOfNulls<Reference<*>>(16))
                role2 = ReferenceQueue<Any>()
            }
            9 -> role1 = HashMap<Any?, Any?>()
            19 -> role1 = HashSet<Any?>()
            24 -> {
                val visitors: Iterable<*> = ArrayLists.listOf(
                    AtomVisitor(4), AtomVisitor(2), AtomVisitor(5),
                    AtomVisitor(3), AtomVisitor(1), AtomVisitor(0)
                )
                role1 = visitors
                val capacity = MapSizing.capacityFor(IterableSizes.sizeOrDefault(visitors))
                val initialCapacity = if (capacity >= 16) capacity else minCapacity
                // The map is keyed by each visitor's path in list order, with an initial capacity
                // of at least 16. A duplicate path replaces the earlier visitor but keeps the
                // first insertion position.
                val map: MutableMap<Any?, Any?> = LinkedHashMap(initialCapacity)
                for (visitor in visitors) {
                    map.put((visitor as AtomVisitor).path(), visitor)
                }
                role2 = map
            }
            25 -> {
                role1 = LinkedHashMap<Any?, Any?>()
                role2 = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                val checker = AvailabilityChecker.INSTANCE
                role1 = SparseIntArray()
                role2 = checker
            }
        }
    }

    /**
     * Kind 17 gets an inserter created with mode 3, and every other kind gets mode 0. The same
     * database serves both the queries and the inserts.
     */
    constructor(database: WorkDatabase_Impl, kindValue: Int) {
        kind = kindValue
        when (kindValue) {
            17 -> {
                role1 = database
                role2 = EntityInserter(database, 3)
            }
            else -> {
                role1 = database
                role2 = EntityInserter(database, 0)
            }
        }
    }

    /**
     * Kind 23: a null cache throws NullPointerException here, while a null tenant is accepted and
     * stored.
     */
    constructor(cache: RecaptchaClientCache, tenant: String?) {
        kind = 23
        role1 = tenant
        Objects.requireNonNull(cache)
        role2 = cache
    }

    /**
     * Kind 6: the policy is wrapped in a mutable state value so that layoutPolicy reads its
     * current value.
     */
    constructor(node: LayoutNode, policy: LayoutPolicy) {
        kind = 6
        role1 = node
        role2 = StateFactory.mutableValueOf(policy, StatePolicies.DEFAULT)
    }

    constructor(context: Context) {
        kind = 18
        role1 = context
    }

    /**
     * Builds parallel arrays sized by colors. positions needs at least as many entries, and each
     * element must be an Int or a Float respectively, or the copy throws.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kind = 15
        val size = colors.size
        role1 = IntArray(size)
        role2 = FloatArray(size)
        for (index in 0 until size) {
            (role1 as IntArray)[index] = colors.get(index) as Int
            (role2 as FloatArray)[index] = positions.get(index) as Float
        }
    }

    /**
     * Two colors get evenly spread stops at 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 15
        role1 = intArrayOf(startColor, endColor)
        role2 = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three colors get stops at 0, 0.5 and 1, placing the center color halfway.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 15
        role1 = intArrayOf(startColor, centerColor, endColor)
        role2 = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 27: drag reads the mutex from role2, and role1 holds a MutexLambda bound to the same
     * mutex.
     */
    constructor(mutex: PriorityMutex) {
        kind = 27
        role2 = mutex
        role1 = MutexLambda(mutex, 1)
    }

    /**
     * Kind 2: role2 is set before the Handler is built, and the Handler's callback holds this
     * holder and runs on the given looper.
     */
    constructor(client: LooperClient, looper: Looper) {
        kind = 2
        role2 = client
        role1 = Handler(looper, LooperCallback(this, 1))
    }
}
