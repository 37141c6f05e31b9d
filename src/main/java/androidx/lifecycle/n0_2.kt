/*
 * Holds many unrelated suspend bodies in one function object whose invoke switches on stateIndex,
 * casting the five untyped captures to whatever the chosen branch needs. The branches cover
 * lifecycle-scoped work, text-field input sessions and scroll-into-view, press and tap gestures,
 * list scroll-to-top, dictionary lookup, collection creation, image interceptor chains, speech
 * transcription, running a recomposer, and drag handling. Branch 3 builds a second instance
 * through the five-argument constructor with index 14, so the else branch runs nested inside it.
 * Callers must place captures in the slot order each branch reads, because a mismatch shows up
 * only as a ClassCastException at run time.
 */
package androidx.lifecycle

import android.graphics.Bitmap
import android.util.Log
import androidx.navigation.f0_2
import appnavigation.navigateTo
import audiobookcollections.AddToCollectionBlock
import audiobookcollections.DuplicateCollectionException
import callbacks.ApplyObserverCallback
import callbacks.DragStartCallback
import collectionblocks.CreateCollectionBlock
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import dictionary.DictionaryLookupBlock
import dictionary.DictionaryRepository
import eachgesture.awaitEachGesture
import focus.FocusManager
import geometry.Rect
import gestures.DragController
import gestures.DragEvent
import gestures.DragGestureNode
import gestures.DragScope
import gestures.PressGestureLoop
import gestures.PressGestureScopeImpl
import handwriting.StylusHandwriting
import imageintercept.InterceptorChain
import imageloader.ImageEventListener
import imageloader.ImageLoaderComponents
import imagerequest.ImageRequest
import imagesize.ImageSize
import inputmethod.InputMethodManagerImpl
import inputmethod.SessionRequestAdapter
import inputmethod.TextInputRequest
import inputmethod.TextInputSession
import inputmethod.TextInputSessionHolder
import interaction.MutableInteractionSource
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import lazylist.LazyListState
import material.SheetState
import persistentinternal.EndOfChain
import persistentset.Links
import persistentset.PersistentOrderedSet
import platform.PlatformTextInputSession
import pointer.PointerInputScope
import relocation.BringIntoViewRequester
import relocation.DragEndCallback
import relocation.StylusHandwritingBlock
import requests.RequestCoordinator
import resourcesui.CollectionExistsEvent
import resourcesui.ResourceDestination
import resourcesui.ResourceTab
import resourcesui.ShowErrorEvent
import runtime.ControlledComposition
import runtime.MonotonicFrameClock
import runtime.MutableIntState
import runtime.MutableState
import runtime.RecomposeBlock
import runtime.Recomposer
import runtime.RecomposerInfo
import runtime.snapshotFlow
import scopeblocks.RecomposerRunnerBlock
import selection.TextFieldSelectionManager
import snapshots.Snapshot
import speaking.PracticeSentence
import speaking.TranscribeBlock
import speaking.TranscriptionResult
import speakingstate.PracticePhase
import textfield.InputSessionCollector
import textfield.StateValueLambda
import textfield.TextFieldState
import textfield.TextLayoutResultProxy
import textfield.TextPressHandler
import textfield.TextTapHandler
import textfield.computeSizeForDefaultText
import textfield.endInputSession
import textinput.ImeOptions
import textinput.OffsetMapping
import textinput.TextFieldValue
import textinput.TextInputService
import textlayout.TextRange

/**
 * Several suspend blocks sharing one class; [stateIndex] selects the block that runs
 * and which of the captured values it uses.
 */
class n0_2(
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
    private val fourthCapture: Any?,
    private val fifthCapture: Any?,
    completion: Continuation<Any?>?,
    private val stateIndex: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves firstCapture null. It fits branches that never read that slot (0, 3, 6, 9, 11, 12, 13
     * and else) and branches 4 and 8, which treat a null first slot as nothing to do.
     */
    constructor(
        secondCapture: Any?,
        thirdCapture: Any?,
        fourthCapture: Any?,
        fifthCapture: Any?,
        completion: Continuation<Any?>?,
        stateIndex: Int
    ) : this(null, secondCapture, thirdCapture, fourthCapture, fifthCapture, completion, stateIndex)

    /**
     * Leaves the first two slots null. Only branches 0, 9 and 12 read nothing but the last three
     * slots, and branches 4 and 8 return at once on the null first slot.
     */
    constructor(
        thirdCapture: Any?,
        fourthCapture: Any?,
        fifthCapture: Any?,
        completion: Continuation<Any?>?,
        stateIndex: Int
    ) : this(null, null, thirdCapture, fourthCapture, fifthCapture, completion, stateIndex)

    /**
     * Packs the press-gesture pieces built in branch 3 into slots two to five with index 14. Index
     * 14 has no case of its own, so the else branch runs.
     */
    constructor(
        pointerScope: PointerInputScope,
        onPress: Function3<Any?, Any?, Any?, Any?>,
        onTap: Function1<Any?, Any?>,
        pressScope: PressGestureScopeImpl,
        completion: Continuation<Any?>?
    ) : this(null, pointerScope, onPress, onTap, pressScope, completion, 14)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // The when has no error default, so any index outside 0..13 runs the press-gesture else
        // branch, not just 14.
        return when (stateIndex) {
            0 -> {
                val lifecycle = thirdCapture as Lifecycle
                // A destroyed lifecycle sends no further ON_START, so suspending here would never
                // end; the branch returns at once instead.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return Unit
                }
                // Ref holders let the observer built inside the suspend lambda pass its launched
                // job and itself back to the finally block.
                val launchedJob = Ref.ObjectRef<Job?>()
                val observer = Ref.ObjectRef<LifecycleObserver?>()
                try {
                    // Suspends until the observer resumes the continuation; work runs between start and stop.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val eventObserver = m0(
                            Lifecycle.Event.ON_START,
                            launchedJob,
                            fourthCapture as CoroutineScope,
                            Lifecycle.Event.ON_STOP,
                            continuation,
                            Mutex(),
                            fifthCapture as suspend CoroutineScope.() -> Unit
                        )
                        // The observer is recorded before addObserver, so the finally block can
                        // unregister it however the suspension ends.
                        observer.element = eventObserver
                        lifecycle.addObserver(eventObserver)
                    }
                } finally {
                    // Runs on both resume and cancellation. It cancels any block still running,
                    // then detaches the observer so later start events launch nothing.
                    launchedJob.element?.cancel()
                    observer.element?.let { lifecycle.removeObserver(it) }
                }
                Unit
            }
            1 -> {
                val state = firstCapture as TextFieldState
                try {
                    // snapshotFlow emits again whenever the state read by StateValueLambda
                    // changes, and each value reaches InputSessionCollector with the input
                    // service, selection manager and IME options.
                    snapshotFlow(StateValueLambda(secondCapture as MutableState<*>, 0)).collect(
                        InputSessionCollector(
                            state,
                            thirdCapture as TextInputService,
                            fourthCapture as TextFieldSelectionManager,
                            fifthCapture as ImeOptions,
                            0
                        )
                    )
                } finally {
                    // Runs even if collection is cancelled or throws, so the state's input session
                    // is ended whenever collection stops.
                    endInputSession(state)
                }
                Unit
            }
            2 -> {
                val requester = firstCapture as BringIntoViewRequester
                val value = secondCapture as TextFieldValue
                val textDelegate = (thirdCapture as TextFieldState).textDelegate
                val layoutResult = (fourthCapture as TextLayoutResultProxy).value
                val offsetMapping = fifthCapture as OffsetMapping
                // Takes the larger selection bound, so a reversed selection 7..3 still gives 7,
                // and maps it to transformed offsets because layout works on the transformed text.
                val offset = offsetMapping.originalToTransformed(TextRange.max(value.selection))
                // An offset inside the text boxes its own character. Any other non-zero offset
                // boxes the previous one: with text length 5 and offset 5, character 4 is used.
                val rect = if (offset < layoutResult.layoutInput.text.text.length) {
                    layoutResult.getBoundingBox(offset)
                } else if (offset != 0) {
                    layoutResult.getBoundingBox(offset - 1)
                } else {
                    // Empty text: a caret-wide rect as tall as one line of default text.
                    val defaultSize = computeSizeForDefaultText(
                        textDelegate.style,
                        textDelegate.density,
                        textDelegate.fontFamilyResolver
                    )
                    // Uses the low 32 bits of the packed default size as the rect's bottom, with a
                    // fixed width of 1.
                    Rect(0.0f, 0.0f, 1.0f, (defaultSize and 0xffffffffL).toInt().toFloat())
                }
                requester.bringIntoView(rect)
                Unit
            }
            3 -> {
                // Builds the press and tap handlers from the captures. It then runs the index-14
                // instance inside coroutineScope, so the gesture loop's child coroutines finish or
                // are cancelled with this branch.
                val pointerScope = receiver as PointerInputScope
                val onPress = TextPressHandler(
                    secondCapture as CoroutineScope,
                    thirdCapture as MutableState<*>,
                    fourthCapture as MutableInteractionSource,
                    null
                )
                val onTap = TextTapHandler(fifthCapture as MutableState<*>, 0)
                val pressScope = PressGestureScopeImpl(pointerScope)
                coroutineScope(n0_2(pointerScope, onPress, onTap, pressScope, null))
                Unit
            }
            4 -> {
                // A null first capture means no request is pending. Otherwise the list jumps to
                // item 0, focus is cleared, and the event string goes down the safe-call chain on
                // the f0_2 capture, which stops quietly if any step yields null.
                if (firstCapture as Long? == null) {
                    return Unit
                }
                (secondCapture as LazyListState).scrollToItem(0)
                (fourthCapture as FocusManager).clearFocus()
                (thirdCapture as f0_2).g()?.e()?.d(null, "navigation_scroll_to_top_event")
                Unit
            }
            5 -> {
                (firstCapture as RequestCoordinator).run(
                    "parallel_dictionary_initial",
                    DictionaryLookupBlock(
                        1,
                        secondCapture as DictionaryRepository,
                        thirdCapture as String,
                        fourthCapture as String,
                        fifthCapture as String,
                        null
                    )
                )
            }
            6 -> {
                val scope = receiver as CoroutineScope
                val platformSession = secondCapture as PlatformTextInputSession
                val sessionHolder = fourthCapture as TextInputSessionHolder
                // The IME manager and the session both wrap the platform session's view.
                val inputMethodManager = InputMethodManagerImpl(platformSession.view)
                val textInputSession = TextInputSession(
                    platformSession.view,
                    SessionRequestAdapter(fifthCapture as TextInputRequest),
                    inputMethodManager
                )
                if (StylusHandwriting.isSupported) {
                    // Handwriting runs as a child of the receiver scope and is launched only when
                    // the platform reports support, so it ends with that scope.
                    scope.launch(block = StylusHandwritingBlock(sessionHolder, inputMethodManager, null, 17))
                }
                (thirdCapture as Function1<Any?, Any?>?)?.invoke(textInputSession)
                // The holder exposes the session only while startInputMethod runs, and the finally
                // clears it on return, failure or cancellation. The branch's value is
                // startInputMethod's result.
                sessionHolder.currentSession = textInputSession
                try {
                    platformSession.startInputMethod(textInputSession)
                } finally {
                    sessionHolder.currentSession = null
                }
            }
            7 -> {
                (firstCapture as MutableState<Any?>).value = null
                (secondCapture as SheetState).hide()
                (thirdCapture as Function1<Any?, Any?>).invoke(ResourceTab.AUDIOBOOKS)
                navigateTo(fourthCapture as f0_2, (fifthCapture as ResourceDestination).route)
                Unit
            }
            8 -> {
                if (firstCapture as Long? == null) {
                    return Unit
                }
                // Tab ordinal 0 uses the third capture's list and ordinal 1 the fourth. Any other
                // tab throws NoWhenBranchMatchedException.
                val listState = when ((secondCapture as ResourceTab).ordinal) {
                    0 -> thirdCapture as LazyListState
                    1 -> fourthCapture as LazyListState
                    else -> throw NoWhenBranchMatchedException()
                }
                // Scrolls only when the list is off the top. Index 0 with offset 0 skips the
                // scroll, while index 0 with offset 12 still scrolls; the navigation event is sent
                // either way.
                if ((listState.scrollPosition.indexState as MutableIntState).intValue > 0 ||
                    (listState.scrollPosition.scrollOffsetState as MutableIntState).intValue > 0
                ) {
                    listState.scrollToItem(0)
                }
                (fifthCapture as f0_2).g()?.e()?.d(null, "navigation_scroll_to_top_event")
                Unit
            }
            9 -> {
                val viewModel = thirdCapture as ResourcesViewModel
                val collectionName = fourthCapture as String
                val audiobookId = fifthCapture as Long?
                val result = runCatching {
                    val repository = viewModel.audiobookCollectionRepository
                    // Creation returns the new id as a Number, which is converted to Long for the
                    // add step.
                    val collectionId = (withContext(
                        Dispatchers.IO,
                        CreateCollectionBlock(collectionName, repository, null, 6)
                    ) as Number).toLong()
                    // With no audiobook id, only the empty collection is created.
                    if (audiobookId != null) {
                        withContext(
                            Dispatchers.IO,
                            AddToCollectionBlock(viewModel.audiobookCollectionRepository, collectionId, audiobookId, null, 0)
                        )
                    }
                }
                // On success the branch returns without emitting any event.
                val error = result.exceptionOrNull() ?: return Unit
                // A duplicate name gets its own event carrying that name. Any other failure is
                // logged and reported with a generic message.
                if (error is DuplicateCollectionException) {
                    viewModel._events.emit(CollectionExistsEvent(collectionName))
                } else {
                    Log.e("ResourcesViewModel", "Failed to create collection", error)
                    viewModel._events.emit(ShowErrorEvent("Unable to create collection"))
                }
                Unit
            }
            10 -> {
                val request = firstCapture as ImageRequest
                // The chain starts at interceptor index 0, with the request as both the initial
                // and the current request. The last flag is true only when the bitmap capture is
                // non-null, and the branch returns proceed's result.
                InterceptorChain(
                    request,
                    (secondCapture as ImageLoaderComponents).interceptors,
                    0,
                    request,
                    thirdCapture as ImageSize,
                    fourthCapture as ImageEventListener,
                    (fifthCapture as Bitmap?) != null
                ).proceed(request)
            }
            11 -> {
                val viewModel = secondCapture as SpeakingPracticeViewModel
                val audioPath = thirdCapture as String
                val sentence = fourthCapture as PracticeSentence
                val repository = viewModel.repository
                // Transcription runs on the repository's own dispatcher. A null result and a blank
                // transcript both take the failure path below.
                val transcription = withContext(
                    repository.dispatcher,
                    TranscribeBlock(audioPath, repository, sentence, null)
                ) as TranscriptionResult?
                if (transcription != null) {
                    val transcript = transcription.transcript
                    if (!transcript.isBlank()) {
                        // A non-null fifth capture replaces the transcription score: 80 overrides
                        // 55, while null keeps 55.
                        val overrideScore = fifthCapture as Int?
                        viewModel.onRecordingResult(transcript, overrideScore ?: transcription.score, audioPath, transcription)
                        return Unit
                    }
                }
                // The recording is deleted on failure, and any exception from delete is discarded.
                runCatching { File(audioPath).delete() }
                Log.w("SpeakingPracticeViewModel", "Transcription failed or blank transcript for sentence=" + sentence.text)
                val uiState = viewModel._uiState
                // A compare-and-set retry loop: if another writer changes the state between read
                // and set, the copy is rebuilt from the new value, so that update is not lost. The
                // session is persisted only after a successful set.
                while (true) {
                    val current = uiState.value
                    if (uiState.compareAndSet(
                            current,
                            current.copy(
                                phase = PracticePhase.LISTENING,
                                transcript = "",
                                feedbackMessage = "We couldn't analyze that attempt. Let's try again.",
                                isProcessing = false,
                                partialTranscript = ""
                            )
                        )
                    ) {
                        viewModel.persistActiveSession()
                        break
                    }
                }
                Unit
            }
            12 -> {
                val recomposer = thirdCapture as Recomposer
                // The calling coroutine's job is registered as the runner, so the finally block
                // can tell whether this job still owns the recomposer.
                val callingJob = (receiver as CoroutineScope).coroutineContext.job
                Recomposer.registerRunnerJob(recomposer, callingJob)
                // Applied snapshot changes reach the recomposer until this handle is disposed in
                // finally.
                val unregisterApplyObserver = Snapshot.registerApplyObserver(ApplyObserverCallback(recomposer, 19))
                val info = recomposer.recomposerInfo
                val runningRecomposers = Recomposer.runningRecomposers
                // Appends this recomposer's info to the ordered set of running recomposers.
                do {
                    // If compareAndSet loses to a concurrent change, the loop rebuilds the set
                    // from the newer value.
                    val current = runningRecomposers.value
                    var updated = current as PersistentOrderedSet<RecomposerInfo>
                    val endOfChain = EndOfChain
                    val map = updated.hashMap
                    // If the info is already present, updated stays identical to current, which
                    // ends the loop without a write.
                    if (!map.containsKey(info)) {
                        if (updated.isEmpty()) {
                            // As the only element, the info is both head and tail, and both of its
                            // links point at EndOfChain.
                            updated = PersistentOrderedSet(info, info, map.put(info, Links(endOfChain, endOfChain)))
                        } else {
                            // Otherwise the old tail's next link is set to the new info, whose
                            // previous link is the old tail, and the head is unchanged.
                            val last = updated.lastElement
                            val lastLinks = map[last]!! as Links
                            updated = PersistentOrderedSet(
                                updated.firstElement,
                                info,
                                map.put(last, Links(lastLinks.previous, info)).put(info, Links(last, endOfChain))
                            )
                        }
                    }
                } while (current !== updated && !runningRecomposers.compareAndSet(current, updated))
                try {
                    // The known compositions are copied under the state lock, then each one is
                    // invalidated so that all of them recompose under this runner.
                    val compositions = synchronized(recomposer.stateLock) {
                        recomposer.knownCompositions()
                    }
                    val size = compositions.size
                    for (index in 0 until size) {
                        (compositions[index] as ControlledComposition).invalidateAll()
                    }
                    // Suspends until the recompose loop with the given frame clock finishes.
                    coroutineScope(
                        RecomposerRunnerBlock(fourthCapture as RecomposeBlock, fifthCapture as MonotonicFrameClock, null, 11)
                    )
                } finally {
                    // The cleanup below runs whether the loop returns, fails or is cancelled.
                    unregisterApplyObserver.dispose()
                    synchronized(recomposer.stateLock) {
                        // Only a job that still owns the runner slot clears it, so a newer
                        // runner's registration survives.
                        if (recomposer.runnerJob === callingJob) {
                            recomposer.runnerJob = null
                        }
                        // The recomposer state is re-derived under the same lock after the runner
                        // change.
                        recomposer.deriveStateLocked()
                    }
                    // Takes this recomposer out of the running set that the loop above added it
                    // to.
                    RecomposerInfo.removeRunning(recomposer.recomposerInfo)
                }
                Unit
            }
            13 -> {
                val dragController = secondCapture as DragController
                val node = thirdCapture as DragGestureNode
                val event = fourthCapture as DragEvent
                // The start value is set before drag begins, so both callbacks can read it.
                dragController.startValue = DragGestureNode.startValueFor(node, event)
                // The start callback gets the node, the fifth-capture job and the receiver's
                // DragScope. The end callback gets the node, the controller and the original
                // event.
                dragController.drag(
                    DragStartCallback(node, fifthCapture as Job, receiver as DragScope, 17),
                    DragEndCallback(node, dragController, event, 7)
                )
                Unit
            }
            else -> {
                val scope = receiver as CoroutineScope
                // Reached for index 14 from branch 3 and for any other unmatched index. Each
                // gesture cycle runs PressGestureLoop with the receiver scope, the handlers and
                // the press scope packed by that constructor.
                awaitEachGesture(
                    secondCapture as PointerInputScope,
                    PressGestureLoop(
                        scope,
                        thirdCapture as Function3<Any?, Any?, Any?, Any?>,
                        fourthCapture as Function1<Any?, Any?>,
                        fifthCapture as PressGestureScopeImpl,
                        null
                    )
                )
                Unit
            }
        }
    }
}
