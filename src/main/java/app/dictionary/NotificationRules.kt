/*
 * Dispatches one two-argument invoke on variant to unrelated bodies. Variants 0, 1 and 3 to 8 cast
 * the payload to a model, cast the first argument to the composer type, and call a composable with
 * a fixed changed-flags value. Variant 2 checks a coroutine context element against the element a
 * collector stored for the same key, and keeps a running count. Any other variant forwards an id
 * and text to the comments view model.
 */
package app.dictionary

import app.conversation.ConversationDivider
import app.practice.ProgressSummary
import app.practice.ScoreBadge
import app.profile.ProfileHeader
import app.tasks.SettingsUserProfile
import app.speaking.SpeakingPracticeUiState
import app.speaking.TokenFeedback
import app.vocabulary.BookGroupedList
import app.vocabulary.EntryDetails
import vocabulary.VocabularyCard
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel

class NotificationRules(
    val payload: Any?,
    val variant: Int,
) : te.e_2<Any?, Any?, Any?> {

    // The middle argument is not used
    constructor(payload: Any?, ignored: Int, variant: Int) : this(payload, variant)

    /**
     * Returns Unit from every rendering or update branch, and an Int from variant 2.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val wordInfo = payload as Chapter2
                val composer = p1 as s0.o_2
                android.support.v4.media.session.b_2.o(wordInfo, composer, s0.d_2.b0(9))
                return Unit
            }

            1 -> {
                val block = payload as e1.q_2
                val composer = p1 as s0.o_2
                android.support.v4.media.session.b_2.n(block, composer, s0.d_2.b0(7))
                return Unit
            }

            2 -> {
                // Called once per context element with the running count as p1. A matching element
                // raises the count by one. The first mismatch returns Integer.MIN_VALUE instead of
                // a count.
                val collector = payload as gf.t_2
                var index = p1 as Int
                val element = p2 as ke.g_2
                val key = element.getKey()
                val expectedSink = collector.b.get(key)
                // The job key needs special handling: the emitting job may be a scope coroutine
                // nested under the expected job, not the job itself.
                if (key === cf.a0_2.b) {
                    val completion = expectedSink as cf.g1_2?
                    var actual = element as cf.g1_2?
                    // Walk up through scope coroutines to the job that actually emits
                    while (true) {
                        // The walk stops at null, at the expected job, or at the first job that is
                        // not hf.q_2. Only hf.q_2 jobs are climbed through.
                        if (actual == null || actual === completion || actual !is hf.q_2) {
                            break
                        }
                        // The parent is read through the handle stored for the current job. A
                        // missing handle sets actual to null and ends the walk.
                        val parentHandle = cf.s1_2.b.get(actual) as cf.q_2?
                        actual = parentHandle?.getParent()
                    }
                    // Reaching anything other than the stored job means the emission came from a
                    // foreign coroutine, so collection fails here.
                    if (actual !== completion) {
                        throw IllegalStateException(
                            (((("Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of ") + actual) + ", expected child of ") + completion + ".\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString(),
                        )
                    }
                    // Example: with a stored job, count 2 becomes 3. When both the stored and
                    // walked job are null, count 2 stays 2.
                    index = if (completion == null) index else index + 1
                } else {
                    if (element !== expectedSink) {
                        // Any non-job element must be the very same instance the collector stored;
                        // equality is not enough.
                        return Integer.MIN_VALUE
                    }
                    index += 1
                }
                return index
            }

            3 -> {
                val profile = payload as SettingsUserProfile
                val composer = p1 as s0.o_2
                ProfileHeader(profile, composer, s0.d_2.b0(1))
                return Unit
            }

            4 -> {
                val card = payload as VocabularyCard
                val composer = p1 as s0.o_2
                EntryDetails(card, composer, s0.d_2.b0(1))
                return Unit
            }

            5 -> {
                val metrics = payload as List<*>
                val composer = p1 as s0.o_2
                BookGroupedList(metrics, composer, s0.d_2.b0(1))
                return Unit
            }

            6 -> {
                val content = payload as a1.e_2
                val composer = p1 as s0.o_2
                ConversationDivider(content, composer, s0.d_2.b0(7))
                return Unit
            }

            7 -> {
                val state = payload as SpeakingPracticeUiState
                val composer = p1 as s0.o_2
                ProgressSummary(state, composer, s0.d_2.b0(1))
                return Unit
            }

            8 -> {
                val value = payload as TokenFeedback
                val composer = p1 as s0.o_2
                ScoreBadge(value, composer, s0.d_2.b0(1))
                return Unit
            }

            else -> {
                // Reached by every variant outside 0 to 8, including negative values.
                val viewModel = payload as CommentsViewModel
                val id = p1 as Int
                val text = p2 as String
                viewModel.updateComment(id, text)
                return Unit
            }
        }
    }
}
