/*
 * Routes a single-argument call to one of many behaviours chosen by the dispatchId fixed at
 * construction, casting the stored receiver and the argument to the types that branch expects. The
 * other constructor values are handed to the j_2 superclass, and invoke reads receiver from there.
 * The branches move focus into, out of and between hosted views, choose a lookup entry, report
 * errors, turn hardware keys into text edits, and register callbacks. Others forward values to
 * settings, speaking and audiobook view models, or track pull distance. A receiver or argument of
 * the wrong type for the chosen branch fails with ClassCastException.
 */
package app.input

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup

import com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel

import coroutines.ErrorSink

import editing.CommitText
import editing.InputSnapshot

import focus.FocusEvent
import focus.FocusResult
import focus.FocusTransactions

import geometry.SizeUtils

import gesture.FlingState

import graphics.LayoutUtils

import java.util.Locale

import app.vocabulary.ui.KeyEventWrapper
import app.vocabulary.ui.VocabularyScreens

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.j_2

import layout.LayoutPasses

import app.learner.data.EnhancedLookupResult

import app.dispatch.PlayerScreens

import platform.FocusableView

import app.prefs.settings.AppLanguage
import app.prefs.settings.ThemeMode

import selection.ScrollScope

import app.flow.KeyHandler
import app.flow.TextInputSession

import app.coroutines2.LookupViewModel2

// Bound function reference that forwards its argument to the receiver member selected by dispatchId.
class ReceiverDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val dispatchId: Int,
) : j_2(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {

    /**
     * Each branch returns its own kind of value. Focus entry and exit return FocusResult, key
     * handling and directional focus return Boolean, the pull branch returns a Float and the rest
     * return Unit, so a caller must know which dispatchId it built.
     */
    override fun invoke(p1: Any?): Any? {
        return when (dispatchId) {
            0 -> {
                // Moves focus into the hosted view unless it already holds it
                val key = (p1 as FocusEvent).value
                val node = receiver as FocusContainer
                val focusDirection = FocusViewUtils.viewOf(node)
                // The view counts as already focused when it or any of its descendants holds
                // focus, and then nothing is requested again.
                val hasFocus = focusDirection.isFocused() || focusDirection.hasFocus()
                if (!hasFocus) {
                    val focusOwner = (LayoutPasses.requireOwner(node) as FocusableView).focusOwner
                    val view = LayoutPasses.requireOwner(node) as View
                    // The request is aimed from the owner's currently focused rectangle. The
                    // direction from toAndroidDirection may be null, and it is passed on
                    // unchanged.
                    val wasCaptured = FocusTransactions.requestFocusFrom(
                        focusDirection,
                        FocusTransactions.toAndroidDirection(key),
                        FocusViewUtils.focusedRect(focusOwner, view, focusDirection)
                    )
                    // A refused request answers Cancel; a taken one answers Default.
                    return if (wasCaptured) FocusResult.Default else FocusResult.Cancel
                }
                return FocusResult.Default
            }
            1 -> {
                // Moves focus out of the hosted view, either to a sibling inside it or back to the host
                val key = (p1 as FocusEvent).value
                val node = receiver as FocusContainer
                val focusDirection = FocusViewUtils.viewOf(node)
                // When focus is not inside the hosted view there is nothing to do, and the default
                // move proceeds.
                if (!focusDirection.hasFocus()) return FocusResult.Default

                val focusOwner = (LayoutPasses.requireOwner(node) as FocusableView).focusOwner
                val view = LayoutPasses.requireOwner(node) as View
                // A plain View has no children to move between, so focus goes straight back to the
                // host view, and the call throws if the host refuses.
                if (focusDirection !is ViewGroup) {
                    return view.requestFocus()
                        .let { if (it) FocusResult.Default else throw IllegalStateException("host view did not take focus") }
                }

                val focusRect = FocusViewUtils.focusedRect(focusOwner, view, focusDirection)
                // Without a mapped direction the search falls back to 130.
                val realKey = FocusTransactions.toAndroidDirection(key) ?: 130
                val finder = FocusFinder.getInstance()
                // When the container keeps a focused child, the search starts from that child;
                // otherwise it starts from the focused rectangle.
                val pinned = node.focusedChild
                val targetView: View? = if (pinned != null) {
                    finder.findNextFocus(view as ViewGroup, pinned, realKey)
                } else {
                    finder.findNextFocusFromRect(view as ViewGroup, focusRect, realKey)
                }

                // Only a target that lies inside the hosted view is taken. It is asked to take
                // focus with the same direction and rectangle, and Cancel is returned.
                if (targetView != null && FocusViewUtils.containsDescendant(focusDirection, targetView)) {
                    targetView.requestFocus(realKey, focusRect)
                    return FocusResult.Cancel
                }
                // A target outside the hosted view, or no target at all, means focus leaves it.
                // The host view takes focus and Default is returned, or the call throws if the
                // host refuses.
                return view.requestFocus()
                    .let { if (it) FocusResult.Default else throw IllegalStateException("host view did not take focus") }
            }
            2 -> {
                // Selects the lookup entry for the given word
                val mac = p1 as String
                val viewModel = receiver as LookupViewModel2
                // The key is the normalized form from normalizeLanguage when it gives one;
                // otherwise it is the word lowercased with Locale.ROOT, so "Haus" becomes "haus"
                // in the fallback.
                val wordKey = LookupViewModel2.normalizeLanguage(mac)
                    ?: mac.lowercase(Locale.ROOT)
                val entriesByWord = viewModel.entriesByWord.value as Map<*, *>
                // An unknown key changes nothing: there is no selection, no error reset and no
                // suggestion update.
                val entry = entriesByWord[wordKey] as EnhancedLookupResult?
                if (entry != null) {
                    // The word, entry and index are set and the error cleared before suggestions
                    // are rebuilt from the current query and the chosen entry. The entry's
                    // vocabularyId may be null and is passed on as null.
                    viewModel.setSelectedWord(wordKey)
                    viewModel.setSelectedEntry(entry)
                    val vocabId = entry.vocabularyId
                    (if (vocabId != null) vocabId else null).let { viewModel.setSelectedIndex(it) }
                    viewModel.setErrorText(null)
                    viewModel.updateSuggestions(viewModel.getQuery(), entry)
                    // A pending entry, if present, takes the same key as its language.
                    viewModel.pendingEntry?.let { it.language = wordKey }
                }
                return Unit
            }
            // The argument must be a Throwable, and it goes to the receiver's report.
            3 -> {
                (receiver as ErrorSink).report(p1 as Throwable)
                return Unit
            }
            4 -> {
                // Hardware key: typed characters are committed, other keys run as edit commands
                val wrapper = p1 as KeyEventWrapper
                val session = receiver as TextInputSession
                val composingCharRef = session.selectionState
                val processExchange = session.editable
                val event = wrapper.nativeEvent
                // A character is built only for an event whose action is 0 and whose unicodeChar
                // is not an ISO control character. Any other event yields null and falls through
                // to the command mapping below.
                val composingChar: CommitText? = run w@{
                    if (event.getAction() != 0) return@w null
                    if (Character.isISOControl(event.unicodeChar)) return@w null
                    val acute = session.deadKeyCombiner
                    val raw = event.unicodeChar
                    // The high bit marks a dead key that combines with the next character
                    val resolved: Int = run u@{
                        if ((raw and Int.MIN_VALUE) != 0) {
                            // The dead key is stored with its high bit removed and produces no
                            // text yet, which is signalled by -1.
                            acute.pendingDeadChar = raw and Int.MAX_VALUE
                            return@u -1
                        }
                        // The next character consumes a stored dead key. getDeadChar combines the
                        // two, and when it returns 0 the plain character is used and the accent is
                        // dropped.
                        val pending = acute.pendingDeadChar
                        return@u pending?.let { base ->
                            acute.pendingDeadChar = null
                            val combined = KeyCharacterMap.getDeadChar(base, raw)
                            return@u combined.takeIf { c -> c != 0 } ?: raw
                        } ?: raw
                    }
                    if (resolved != -1) {
                        // appendCodePoint writes one or two chars, so a supplementary character
                        // stays whole in the committed text.
                        val text = StringBuilder().appendCodePoint(resolved).toString()
                        CommitText(text, 1)
                    } else {
                        null
                    }
                }
                return when {
                    composingChar != null -> {
                        // Typed text is applied only when editable is true; otherwise the key is
                        // reported as not handled. After applying, the cached value on the
                        // selection state is cleared.
                        if (processExchange) {
                            session.applyCommands(PlayerScreens.singletonList(composingChar))
                            composingCharRef.cached = null
                            true
                        } else {
                            false
                        }
                    }
                    // Non-character keys are handled only when eventType gives 2 and keyMapping
                    // maps the event to a nonzero command.
                    VocabularyScreens.eventType(event) == 2 &&
                        session.keyMapping.map(event).let { raw ->
                            if (raw != 0) {
                                // Commands that leave the text unchanged also run when it is not editable
                                val safe: Int = when (raw) {
                                    in 1..17, in 26..43 -> 0
                                    in 18..25, in 44..48 -> 1
                                    else -> throw NullPointerException()
                                }
                                // Commands 1..17 and 26..43 run even when the text is not
                                // editable, while 18..25 and 44..48 need it editable; any other
                                // value throws. For example, command 20 with editable false
                                // returns false.
                                if (safe == 0 || processExchange) {
                                    // The handler gets this flag and may set it to false, and its
                                    // final value is the result once the command has run.
                                    val edited = Ref.BooleanRef()
                                    edited.element = true
                                    val delegate = KeyHandler(raw, session, edited)
                                    val committed = session.currentValue
                                    // The command works on a scope built from the current value,
                                    // the offset mapping, the text layout and the selection state,
                                    // and may change that scope's text and selection.
                                    val deps = ScrollScope(committed, session.offsetMapping, session.textState.layoutResult(), composingCharRef)
                                    delegate.invoke(deps)
                                    // onValueChange fires only when the text or the selection
                                    // actually changed. It receives a copy of the current value
                                    // that carries the new text and selection.
                                    if (!SizeUtils.rangesEqual(deps.selection, committed.selection) || deps.text != committed.text) {
                                        session.onValueChange.invoke(InputSnapshot.copyWith(committed, deps.text, deps.selection, 4))
                                    }
                                    // When a tracker is present, it is marked dirty after every
                                    // command that ran, whether or not anything changed.
                                    val target = session.changeTracker
                                    if (target != null) target.isDirty = true
                                    edited.element
                                } else {
                                    false
                                }
                            } else {
                                false
                            }
                        } -> true
                    else -> false
                }
            }
            5 -> {
                // Registers the callback once
                val callback = p1 as Function0<Unit>
                val tracker = (receiver as FocusableView).pendingCallbacks
                // A callback already present is not added again, so this branch never creates
                // duplicates.
                if (!tracker.contains(callback)) tracker.add(callback)
                return Unit
            }
            6 -> {
                // Moves focus to the next view in the given direction
                val key = (p1 as FocusEvent).value
                val node = receiver as FocusableView
                // Values 7 and 8 are not handled here and give false.
                if (key != 7 && key != 8) {
                    // Any other value must map to a direction, or the call throws.
                    val direction = FocusTransactions.toAndroidDirection(key)
                        ?: throw IllegalStateException("Invalid focus direction")
                    val directionValue = direction

                    val selfRect = node.focusedBounds()?.let { LayoutUtils.toAndroidRect(it) }
                    // With no focused bounds the search starts from the currently focused view;
                    // otherwise it starts from those bounds converted to an Android Rect.
                    val focusedView: View? = if (selfRect == null) {
                        FocusFinder.getInstance().findNextFocus(
                            node, node.findFocus(), directionValue
                        )
                    } else {
                        FocusFinder.getInstance().findNextFocusFromRect(
                            node, selfRect, directionValue
                        )
                    }

                    // The result is true only when a next view exists and accepts the focus
                    // request.
                    return focusedView != null &&
                        FocusTransactions.requestFocusFrom(focusedView, directionValue, selfRect)
                }
                return false
            }
            7 -> {
                (receiver as LookupViewModel).updateSearchQuery(p1 as String)
                return Unit
            }
            // Numeric settings accept any Number and truncate it with toInt, so 12.9 becomes 12.
            8 -> {
                (receiver as SettingsViewModel).onDailyNewCardLimitChanged((p1 as Number).toInt())
                return Unit
            }
            9 -> {
                (receiver as SettingsViewModel)
                    .onSpeakingSessionLengthChanged((p1 as Number).toInt())
                return Unit
            }
            // String, Boolean and enum settings are cast directly, so an argument of another type
            // throws ClassCastException.
            10 -> {
                (receiver as SettingsViewModel).onSpeakingDifficultyChanged(p1 as String)
                return Unit
            }
            11 -> {
                (receiver as SettingsViewModel).onSpeakingFocusChanged(p1 as String)
                return Unit
            }
            12 -> {
                (receiver as SettingsViewModel)
                    .onSpeakingAutoPlayChanged(p1 as Boolean)
                return Unit
            }
            13 -> {
                (receiver as SettingsViewModel)
                    .onSpeakingCountdownChanged(p1 as Boolean)
                return Unit
            }
            14 -> {
                (receiver as SettingsViewModel)
                    .onSpeakingSelfPlaybackChanged(p1 as Boolean)
                return Unit
            }
            15 -> {
                (receiver as SettingsViewModel)
                    .onMediaPlayerEnabledChanged(p1 as Boolean)
                return Unit
            }
            16 -> {
                (receiver as SettingsViewModel)
                    .onVideoCaptionLongPressChanged(p1 as Boolean)
                return Unit
            }
            17 -> {
                (receiver as SettingsViewModel).onPreferredLanguageSelected(p1 as AppLanguage)
                return Unit
            }
            18 -> {
                (receiver as SettingsViewModel)
                    .onStreakRemindersChanged(p1 as Boolean)
                return Unit
            }
            19 -> {
                (receiver as SettingsViewModel).onThemeModeSelected(p1 as ThemeMode)
                return Unit
            }
            20 -> {
                // Adds the pull delta and eases the indicator position past the threshold; returns the consumed amount
                val receiverLocal: Float = (p1 as Number).toFloat()
                val self = receiver as FlingState
                val proposedFling: Float = 0.0f
                return when {
                    // While refreshing, no pull is consumed and the position stays as it is.
                    self.isRefreshing() -> proposedFling
                    else -> {
                        var newValue = self.distancePulled.get() + receiverLocal
                        // The distance never goes below 0, so consumed can be smaller in size than
                        // the delta. With 10 already pulled and a delta of -30, the distance
                        // becomes 0 and -10 is returned.
                        if (newValue < proposedFling) newValue = 0.0f
                        val consumed = newValue - self.distancePulled.get()
                        self.distancePulled.set(newValue)
                        // Up to the threshold, the indicator follows the adjusted distance
                        // directly.
                        val indicatorInAtCap = self.adjustedDistance() <= self.threshold.get()
                        val indicatorTarget = if (indicatorInAtCap) {
                            self.adjustedDistance()
                        } else {
                            // Beyond the threshold, the overshoot ratio r is clamped to 0..2 and
                            // eased as r - r²/4, so the indicator stops at twice the threshold.
                            // With threshold 100 and adjusted distance 150, r is 0.5, the eased
                            // value is 0.4375 and the position is 143.75; with r of 2 the position
                            // is 200.
                            var oldRatio = Math.abs(self.adjustedDistance() / self.threshold.get()) - 1.0f
                            if (oldRatio < proposedFling) oldRatio = proposedFling
                            if (oldRatio > 2.0f) oldRatio = 2.0f
                            val penalized = oldRatio - Math.pow(oldRatio.toDouble(), 2.0).toFloat() / 4
                            self.threshold.get() + (self.threshold.get() * penalized)
                        }
                        self.position.set(indicatorTarget)
                        // The branch returns the consumed amount, not the new position.
                        consumed
                    }
                }
            }
            21 -> {
                (receiver as SpeakingPracticeViewModel).onRecordingError(p1 as String)
                return Unit
            }
            // Playback speed arrives as any Number and is converted to a Float.
            22 -> {
                (receiver as SpeakingPracticeViewModel)
                    .onPlaybackSpeedSelected((p1 as Number).toFloat())
                return Unit
            }
            else -> {
                (receiver as AudiobookDetailViewModel).onSeek((p1 as Number).toFloat())
                // Any dispatchId not listed above, including negative ones, reaches this branch.
                // It seeks the audiobook to the argument converted to a Float and then returns
                // Unit.
                return Unit
            }
        }
    }
}
