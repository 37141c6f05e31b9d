/*
 * Runs one zero-argument action on a stored receiver, choosing it by the kind fixed at
 * construction. The receiver, owner, name, signature, arity and flags go to the j_2 base, and
 * invoke reads the receiver back and casts it to the type that kind expects, so a receiver of the
 * wrong type fails with ClassCastException. Most kinds make one call on a lookup controller, view
 * model, view or Dismissible and return Unit. Kind 8 returns a content capture wrapper or null,
 * and kind 10 returns focusInfo's result. Kind 17 applies a FocusNodeSet in three passes that must
 * run in order, because each pass reads what the one before it recorded.
 */
package app.coroutines2

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import capture.ContentCaptureWrapper
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.notes.NotesViewModel
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import coroutines.CoroutineJob
import coroutines.launchCoroutine
import ui.backgesture.Dismissible
import focus.FocusEventNode
import focus.FocusNodeSet
import focus.FocusState
import focus.FocusTargetNode
import focus.FocusTransactions
import host.FocusableView
import kotlin.jvm.internal.j_2
import modifier.ModifierNode
import node.DelegatingModifierNode
import node.LayoutPasses
import platform.ContentCaptureHelper
import platform.ViewCompatHelper
import app.dictionary.LookupTelemetrySession
import vector.ItemArray

/**
 * The constructor passes its arguments to j_2 in the order arity, flags, owner, receiver, name,
 * signature, which is not its own parameter order. kind stays private and picks the branch on
 * every invoke, so one instance always performs the same action.
 */
class ReceiverDispatchAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : j_2(arity, flags, owner, receiver, name, signature), () -> Any? {

    /**
     * Each call reads this.receiver again and casts it. Any kind outside 0 to 24 falls to the else
     * branch and treats the receiver as a SpeakingPracticeViewModel. Every kind returns Unit
     * except 8 and 10.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Returns lookup to its plain state. The pending entry is flushed before the modes
            // change, then vocabulary mode and dictionary mode are switched off and the search
            // type is cleared.
            0 -> {
                val lookupController = this.receiver as LookupController
                lookupController.flushPendingEntry()
                lookupController.isVocabularyMode.value = false
                lookupController.setDictionaryMode(false)
                lookupController.setSearchType(null)
                // A running lookup job is cancelled first. When lookupJob is null there is nothing
                // to cancel, and the launch below still happens.
                val coroutineJob: CoroutineJob? = lookupController.lookupJob
                if (coroutineJob != null) {
                    coroutineJob.cancel(null)
                }
                // Starts a BackgroundTaskContinuation for this controller on its scope. The value
                // returned by launchCoroutine is not kept here.
                launchCoroutine(lookupController.scope, null, BackgroundTaskContinuation(lookupController, null, 0), 3)
                Unit
            }
            // Kinds 1 and 3 both publish the controller's result.
            1 -> {
                (this.receiver as LookupController).publishResult()
                Unit
            }
            2 -> {
                // Adds one audio play to the pending telemetry session. When no session is
                // pending, nothing changes.
                val pendingEntry: LookupTelemetrySession? = (this.receiver as LookupController).pendingEntry
                if (pendingEntry != null) {
                    pendingEntry.audioPlays++
                }
                Unit
            }
            3 -> {
                (this.receiver as LookupController).publishResult()
                Unit
            }
            // Acts only while vocabulary mode is off. Once it is on, a repeated call leaves
            // dictionary mode and search type as they are.
            4 -> {
                val lookupController = this.receiver as LookupController
                if (!lookupController.isVocabularyMode.value) {
                    lookupController.isVocabularyMode.value = true
                    lookupController.setDictionaryMode(false)
                    lookupController.setSearchType(null)
                }
                Unit
            }
            // Unlike kind 0, this leaves vocabulary mode and lookupJob alone. It only flushes the
            // pending entry and clears dictionary mode and search type.
            5 -> {
                val lookupController = this.receiver as LookupController
                lookupController.flushPendingEntry()
                lookupController.setDictionaryMode(false)
                lookupController.setSearchType(null)
                Unit
            }
            // Kinds 6 and 7 both dismiss the receiver.
            6 -> {
                (this.receiver as Dismissible).dismiss()
                Unit
            }
            7 -> {
                (this.receiver as Dismissible).dismiss()
                Unit
            }
            // Returns a wrapper around the view's content capture session, or null. Example: on
            // SDK 31 the view is first marked important for content capture and then wrapped if it
            // has a session. On SDK 29 the marking is skipped, but a session is still looked up.
            // On SDK 28 the branch returns null at once.
            8 -> {
                val view = this.receiver as View
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) {
                    ViewCompatHelper.setImportantForContentCapture(view, 1)
                }
                var contentCaptureWrapper: ContentCaptureWrapper? = null
                if (sdk < 29) {
                    return null
                }
                // A view without a session yields null rather than a wrapper.
                val session: ContentCaptureSession? = ContentCaptureHelper.getContentCaptureSession(view)
                if (session != null) {
                    contentCaptureWrapper = ContentCaptureWrapper(session, view)
                }
                contentCaptureWrapper
            }
            // Clears focus only when isFocused or hasFocus reports true, so an unfocused view gets
            // no clearFocus call.
            9 -> {
                val focusableView = this.receiver as FocusableView
                if (focusableView.isFocused || focusableView.hasFocus()) {
                    focusableView.clearFocus()
                }
                Unit
            }
            // The result of focusInfo is returned as it is, instead of Unit.
            10 -> (this.receiver as FocusableView).focusInfo()
            11 -> {
                (this.receiver as LookupViewModel).clearResults()
                Unit
            }
            12 -> {
                (this.receiver as LookupViewModel).addWordToVocabulary()
                Unit
            }
            13 -> {
                (this.receiver as LookupViewModel).onAudioPlayed()
                Unit
            }
            // Kinds 14 and 15 both refresh the notes view model.
            14 -> {
                (this.receiver as NotesViewModel).refresh()
                Unit
            }
            15 -> {
                (this.receiver as NotesViewModel).refresh()
                Unit
            }
            16 -> {
                (this.receiver as SettingsViewModel).onLogout()
                Unit
            }
            // Applies pending focus changes in three passes. Properties nodes give the focus
            // targets to recompute. Event nodes are then updated, unless one of their targets is
            // among those targets. Finally every collected target is recomputed. Each set is
            // cleared after its own pass.
            17 -> {
                val focusNodeSet = this.receiver as FocusNodeSet
                val eventNodes = focusNodeSet.eventNodes
                // invalidatedTargets links pass two to pass three. It holds targets whose event
                // node was not updated in pass two, so pass three refreshes them even when their
                // state does not change.
                val invalidatedTargets = focusNodeSet.invalidatedTargets
                val targetNodes = focusNodeSet.targetNodes
                val propertiesNodes = focusNodeSet.propertiesNodes

                // Collect the focus targets on and below every invalidated properties node.
                // Each metadata word holds eight slot bytes; a byte below 0x80 marks an occupied slot.
                val propertiesElements = propertiesNodes.elements
                val propertiesMetadata = propertiesNodes.metadata
                // Group indices run from 0 to size minus 2. With fewer than two metadata words the
                // scan is skipped entirely.
                val propertiesLast = propertiesMetadata.size - 2
                if (propertiesLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = propertiesMetadata[group]
                        // A word is scanned only when the masked result differs from the mask,
                        // meaning at least one of its bytes may mark an occupied slot. Otherwise
                        // all eight slots are passed over at once.
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Worked value: for a group before the last, group minus last is
                            // negative, its inverse is non-negative and the shift gives 0, so
                            // slotCount is 8. For the last group the difference is 0, its inverse
                            // is -1, the shift gives 1 and slotCount is 7.
                            val slotCount = 8 - ((group - propertiesLast).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    // The element index is group times 8 plus slot. For example,
                                    // group 2 and slot 3 read element 19.
                                    val propertiesNode = propertiesElements[(group shl 3) + slot] as ModifierNode
                                    val ownNode = propertiesNode.node
                                    // A detached properties node adds no targets, but the clear
                                    // below still removes it.
                                    if (ownNode.isAttached) {
                                        var stack: ItemArray<ModifierNode>? = null
                                        // Walks the node itself. A FocusTargetNode is collected. A
                                        // DelegatingModifierNode with the 0x400 bit is replaced by
                                        // its delegates that carry that bit. With one match the
                                        // walk moves straight to it. With two or more, every match
                                        // is pushed onto stack and later popped one at a time.
                                        // With none, the next pending node is popped.
                                        var current: ModifierNode? = ownNode
                                        while (current != null) {
                                            if (current is FocusTargetNode) {
                                                targetNodes.add(current)
                                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingModifierNode) {
                                                var delegate: ModifierNode? = current.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        matches++
                                                        if (matches == 1) {
                                                            current = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = ItemArray(arrayOfNulls<ModifierNode>(16))
                                                            }
                                                            if (current != null) {
                                                                stack.add(current)
                                                                current = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                // With exactly one match, current already holds that
                                                // delegate, so the loop examines it again without
                                                // popping.
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            current = LayoutPasses.pop(stack)
                                        }

                                        // The second walk covers descendants. root must still be
                                        // attached, and if it is not, the exception leaves this
                                        // pass with propertiesNodes not yet cleared.
                                        val root = propertiesNode.node
                                        if (!root.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        // branches is a stack of subtrees still to search. When
                                        // root has no child, LayoutPasses.addChildNodes fills it
                                        // instead.
                                        val branches = ItemArray(arrayOfNulls<ModifierNode>(16))
                                        val firstChild = root.child
                                        if (firstChild == null) {
                                            LayoutPasses.addChildNodes(branches, root)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            val next = branches.removeAt(branches.size - 1)
                                            // A node whose aggregateChildKindSet lacks the 0x400
                                            // bit is not walked itself; only its children are
                                            // queued.
                                            if ((next.aggregateChildKindSet and 0x400) == 0) {
                                                LayoutPasses.addChildNodes(branches, next)
                                                continue
                                            }
                                            var branch: ModifierNode? = next
                                            // Follows the child chain down to the first node with
                                            // the 0x400 bit, expands it and its delegates as
                                            // above, then stops. Nodes further down that chain are
                                            // not visited.
                                            while (branch != null) {
                                                if ((branch.kindSet and 0x400) != 0) {
                                                    var nested: ItemArray<ModifierNode>? = null
                                                    while (branch != null) {
                                                        if (branch is FocusTargetNode) {
                                                            targetNodes.add(branch)
                                                        } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingModifierNode) {
                                                            var delegate: ModifierNode? = branch.delegate
                                                            var matches = 0
                                                            while (delegate != null) {
                                                                if ((delegate.kindSet and 0x400) != 0) {
                                                                    matches++
                                                                    if (matches == 1) {
                                                                        branch = delegate
                                                                    } else {
                                                                        if (nested == null) {
                                                                            nested = ItemArray(arrayOfNulls<ModifierNode>(16))
                                                                        }
                                                                        if (branch != null) {
                                                                            nested.add(branch)
                                                                            branch = null
                                                                        }
                                                                        nested.add(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.child
                                                            }
                                                            if (matches == 1) {
                                                                continue
                                                            }
                                                        }
                                                        branch = LayoutPasses.pop(nested)
                                                    }
                                                    break
                                                }
                                                branch = branch.child
                                            }
                                        }
                                    }
                                }
                                // Shifts the next slot's byte into the low eight bits that the
                                // occupancy test reads.
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == propertiesLast) {
                            break
                        }
                        group++
                    }
                }
                // Emptied once processed. The checks after onApplied expect it to still be empty
                // then.
                propertiesNodes.clear()

                // Deliver a focus event to every invalidated event node whose targets are not being updated.
                val eventElements = eventNodes.elements
                val eventMetadata = eventNodes.metadata
                val eventLast = eventMetadata.size - 2
                if (eventLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = eventMetadata[group]
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slotCount = 8 - ((group - eventLast).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    // Pass two, for event nodes, uses the targetNodes filled by
                                    // pass one.
                                    val eventNode = eventElements[(group shl 3) + slot] as FocusEventNode
                                    val eventModifier = eventNode as ModifierNode
                                    val ownNode = eventModifier.node
                                    val inactive = FocusState.Inactive
                                    // A detached event node always gets Inactive and is not
                                    // walked.
                                    if (!ownNode.isAttached) {
                                        eventNode.onFocusEvent(inactive)
                                    } else {
                                        // lastTarget keeps the latest target found. aggregated
                                        // becomes true once a second target is seen.
                                        // requiresUpdate turns false as soon as any target found
                                        // is in targetNodes.
                                        var lastTarget: FocusTargetNode? = null
                                        var stack: ItemArray<ModifierNode>? = null
                                        var aggregated = false
                                        var requiresUpdate = true
                                        var current: ModifierNode? = ownNode
                                        while (current != null) {
                                            if (current is FocusTargetNode) {
                                                if (lastTarget != null) {
                                                    aggregated = true
                                                }
                                                // This target is recomputed in pass three. Recording
                                                // it there makes that pass call refreshEventNodes
                                                // even if its state is unchanged, so no event is
                                                // sent from here.
                                                if (targetNodes.contains(current)) {
                                                    invalidatedTargets.add(current)
                                                    requiresUpdate = false
                                                }
                                                lastTarget = current
                                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingModifierNode) {
                                                var delegate: ModifierNode? = current.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        matches++
                                                        if (matches == 1) {
                                                            current = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = ItemArray(arrayOfNulls<ModifierNode>(16))
                                                            }
                                                            if (current != null) {
                                                                stack.add(current)
                                                                current = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            current = LayoutPasses.pop(stack)
                                        }

                                        // Descendants are searched the same way as in the
                                        // properties pass, with the same target bookkeeping.
                                        val root = eventModifier.node
                                        if (!root.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        val branches = ItemArray(arrayOfNulls<ModifierNode>(16))
                                        val firstChild = root.child
                                        if (firstChild == null) {
                                            LayoutPasses.addChildNodes(branches, root)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            // The last entry is taken first, so the most recently
                                            // queued subtree is searched first.
                                            val next = branches.removeAt(branches.size - 1)
                                            if ((next.aggregateChildKindSet and 0x400) == 0) {
                                                LayoutPasses.addChildNodes(branches, next)
                                            } else {
                                                var branch: ModifierNode? = next
                                                while (branch != null) {
                                                    if ((branch.kindSet and 0x400) != 0) {
                                                        var nested: ItemArray<ModifierNode>? = null
                                                        while (branch != null) {
                                                            if (branch is FocusTargetNode) {
                                                                if (lastTarget != null) {
                                                                    aggregated = true
                                                                }
                                                                if (targetNodes.contains(branch)) {
                                                                    invalidatedTargets.add(branch)
                                                                    requiresUpdate = false
                                                                }
                                                                lastTarget = branch
                                                            } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingModifierNode) {
                                                                var delegate: ModifierNode? = branch.delegate
                                                                var matches = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                                        matches++
                                                                        if (matches == 1) {
                                                                            branch = delegate
                                                                        } else {
                                                                            if (nested == null) {
                                                                                nested = ItemArray(arrayOfNulls<ModifierNode>(16))
                                                                            }
                                                                            if (branch != null) {
                                                                                nested.add(branch)
                                                                                branch = null
                                                                            }
                                                                            nested.add(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.child
                                                                }
                                                                if (matches == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            branch = LayoutPasses.pop(nested)
                                                        }
                                                        break
                                                    }
                                                    branch = branch.child
                                                }
                                            }
                                        }
                                        // Example: one target T that is not in targetNodes gives
                                        // T's focusState. Two such targets give the aggregated
                                        // state of the event node. No target gives Inactive.
                                        if (requiresUpdate) {
                                            eventNode.onFocusEvent(
                                                if (aggregated) {
                                                    FocusTransactions.aggregatedState(eventNode)
                                                } else if (lastTarget != null) {
                                                    lastTarget.focusState()
                                                } else {
                                                    inactive
                                                }
                                            )
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == eventLast) {
                            break
                        }
                        group++
                    }
                }
                // Emptied after use. targetNodes and invalidatedTargets are still needed by pass
                // three.
                eventNodes.clear()

                // Recompute every invalidated target and refresh its event nodes when needed.
                val targetElements = targetNodes.elements
                val targetMetadata = targetNodes.metadata
                val targetLast = targetMetadata.size - 2
                if (targetLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = targetMetadata[group]
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slotCount = 8 - ((group - targetLast).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val targetNode = targetElements[(group shl 3) + slot] as FocusTargetNode
                                    // Detached targets are skipped, but they are still cleared
                                    // below.
                                    if (targetNode.isAttached) {
                                        // The state is read before and after updateFocusState.
                                        // Event nodes are refreshed when it changed or when pass
                                        // two held them back. Example: a target that stays
                                        // Inactive but is listed in invalidatedTargets is still
                                        // refreshed.
                                        val previousState = targetNode.focusState()
                                        targetNode.updateFocusState()
                                        if (previousState != targetNode.focusState() || invalidatedTargets.contains(targetNode)) {
                                            FocusTransactions.refreshEventNodes(targetNode)
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == targetLast) {
                            break
                        }
                        group++
                    }
                }
                // Both sets are emptied before onApplied runs.
                targetNodes.clear()
                invalidatedTargets.clear()
                focusNodeSet.onApplied.invoke()
                // Only onApplied runs between the clears and these checks, so a non-empty set here
                // means nodes were added during it. The message goes to g0, and a
                // NullPointerException is thrown.
                if (!propertiesNodes.isEmpty()) {
                    android.support.v4.media.session.b_2.g0("Unprocessed FocusProperties nodes")
                    throw NullPointerException()
                }
                if (!eventNodes.isEmpty()) {
                    android.support.v4.media.session.b_2.g0("Unprocessed FocusEvent nodes")
                    throw NullPointerException()
                }
                if (!targetNodes.isEmpty()) {
                    android.support.v4.media.session.b_2.g0("Unprocessed FocusTarget nodes")
                    throw NullPointerException()
                }
                Unit
            }
            // Calls the receiver's c only when its f reports Inactive. Any other state leaves it
            // untouched.
            18 -> {
                val focusWatcher = this.receiver as androidx.compose.ui.focus.b_2
                if (focusWatcher.f.focusState() == FocusState.Inactive) {
                    focusWatcher.c.invoke()
                }
                Unit
            }
            // Kinds 19 and 20 both refresh the saved vocabulary view model.
            19 -> {
                (this.receiver as SavedVocabularyViewModel).refresh()
                Unit
            }
            20 -> {
                (this.receiver as SavedVocabularyViewModel).refresh()
                Unit
            }
            // Kinds 21 to 24, and every other kind, map to the speaking practice actions in turn.
            21 -> {
                (this.receiver as SpeakingPracticeViewModel).onRecordingStarted()
                Unit
            }
            22 -> {
                (this.receiver as SpeakingPracticeViewModel).onRecordingTimeout()
                Unit
            }
            23 -> {
                (this.receiver as SpeakingPracticeViewModel).onRetryRequested()
                Unit
            }
            24 -> {
                (this.receiver as SpeakingPracticeViewModel).onAdvanceManually()
                Unit
            }
            else -> {
                (this.receiver as SpeakingPracticeViewModel).onDismissError()
                Unit
            }
        }
    }
}
