package app.playback

import aicoach.AiCoachLambdas
import aicoach.AiCoachUiState
import aicoach.CoachHighlight
import aicoach.LevelCountComparator
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import callbacks.ActionLambda
import coachlist.ListContentLambda
import com.welririo.language.journey.android.auth.AiSnapshotDto
import comments.CommentLambdas
import comments.CommentState
import entries.EntryRowState
import items.ItemEntry
import items.ItemLambdas
import lambdas.TransformLambda
import app.ui.lambda.a2
import app.ui.lambda.d9_2
import app.ui.lambda.e9_2
import app.ui.lambda.p3_2
import app.ui.lambda.u5_2
import app.ui.lambda.z8_2
import s0.d2_2
import tags.Tag
import widgets.EntryWidgets
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Composable content lambdas; [switchId] selects which content is emitted.
 */
class ComposeLambda2(
    @JvmField val switchId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?, Any?) -> Any? {

    /**
     * first is taken as the composer and o1 as an Int whose low two bits are tested; every branch
     * skips its body only when those bits equal 2 and composer.F() is true. switchId picks the
     * screen piece: 0 delegates to a1.e_2, 1 is a learning-pace summary, 2 is an entry row, 3 is
     * an item button, 4 is the AI Coach panel, 5 is a labelled toggle, 6 is a comment header, and
     * any other value is a two-button bar.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val empty = s0.l_2.a
        val modifier = e1.n_2.a
        when (switchId) {
            0 -> {
                val composer = o as s0.o_2
                // Skip when nothing changed and the composer allows skipping.
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    (first as a1.e_2).f(second as w.c1_2, PlaybackLambdas.content, composer, 48)
                }
            }
            1 -> {
                val composer = o as s0.o_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val arrangement = w.i_2.g(8f)
                    val padded = androidx.compose.foundation.layout.a_2.k(modifier, 20f, 18f)
                    val dailyNewCards = first as String
                    val speakingPrompts = second as String
                    val measurePolicy = w.s_2.a(arrangement, e1.b_2.z, composer, 6)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = e1.a_2.c(padded, composer)
                    val nodeFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                    s0.d_2.X(localMap, composer, d2.j_2.e)
                    val setCompositeKeyHash = d2.j_2.g
                    // The key hash is written on first insertion (composer.O true) or when the
                    // value read back differs, so an unchanged hash is not rewritten on
                    // recomposition.
                    if (composer.O || composer.O() != compositeKeyHash) {
                        g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    val typographyLocal = e9_2.a
                    val titleStyle = (composer.k(typographyLocal) as d9_2).h
                    z8_2.b("Learning pace", null, 0L, 0L, null, r2.r_2.i, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                            composer, 196614, 0, 65502)
                    // Both values are shown as given, joined by a middle dot, e.g. "Daily new
                    // cards: 10 · Speaking prompts: 3".
                    val summary = "Daily new cards: $dailyNewCards \u00b7 Speaking prompts: $speakingPrompts"
                    val summaryStyle = (composer.k(typographyLocal) as d9_2).k
                    val colorsLocal = p0.c1_2.a
                    z8_2.b(summary, null, (composer.k(colorsLocal) as p0.a1_2).s, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, summaryStyle, composer, 0, 0, 65530)
                    val hintStyle = (composer.k(typographyLocal) as d9_2).l
                    z8_2.b("Tap to adjust learning pace and speaking preferences", null,
                            (composer.k(colorsLocal) as p0.a1_2).a, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            hintStyle, composer, 6, 0, 65530)
                    // Closes the column opened by d0() above; every d0() in this class is matched
                    // by exactly one q(true).
                    composer.q(true)
                }
            }
            2 -> {
                val composer = o as s0.o_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val padded = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 20f, 18f)
                    val arrangement = w.i_2.g(12f)
                    val row = first as EntryRowState
                    val onStatusClick = second as () -> Unit
                    val measurePolicy = w.s_2.a(arrangement, e1.b_2.z, composer, 6)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = e1.a_2.c(padded, composer)
                    val nodeFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = d2.j_2.f
                    s0.d_2.X(measurePolicy, composer, setMeasurePolicy)
                    val setLocalMap = d2.j_2.e
                    s0.d_2.X(localMap, composer, setLocalMap)
                    val setCompositeKeyHash = d2.j_2.g
                    if (composer.O || composer.O() != compositeKeyHash) {
                        g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = d2.j_2.d
                    s0.d_2.X(materialized, composer, setModifier)
                    // The row sits inside the column that was just opened, so the title and status
                    // button share one line.
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val centerVertically = e1.b_2.x
                    val rowMeasurePolicy = w.h1_2.b(w.i_2.f, centerVertically, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowMaterialized = e1.a_2.c(rowModifier, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(rowMeasurePolicy, composer, setMeasurePolicy)
                    s0.d_2.X(rowLocalMap, composer, setLocalMap)
                    if (composer.O || composer.O() != rowKeyHash) {
                        g0.e_2.G(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    s0.d_2.X(rowMaterialized, composer, setModifier)
                    val title = row.title
                    val titleStyle = (composer.k(e9_2.a) as d9_2).h
                    val fontWeight = r2.r_2.i
                    val titleColor = (composer.k(p0.c1_2.a) as p0.a1_2).q
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    z8_2.b(title, LayoutWeightElement(1.0f, true), titleColor, 0L, null, fontWeight, null, 0L, null, 0L,
                            0, false, 0, 0, titleStyle, composer, 196608, 0, 65496)
                    EntryWidgets.statusButton(row.status, onStatusClick, composer, 48)
                    // Closes only the inner row, so the tag chip below is placed under the row in
                    // the outer column, not beside the button.
                    composer.q(true)
                    val tag: Tag? = row.tag
                    // This Z call is paired with q(false) even when tag is null and nothing is
                    // drawn between them.
                    composer.Z(1503882300)
                    if (tag != null) {
                        EntryWidgets.tagChip(tag, composer, 0)
                    }
                    composer.q(false)
                    composer.q(true)
                }
            }
            3 -> {
                val composer = o as s0.o_2
                val intValue = (o1 as Number).toInt()
                val item = second as ItemEntry
                val onItemClick = first as Function1<*, *>
                if ((intValue and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    composer.Z(-407333410)
                    // The click lambda is rebuilt only when onItemClick or item changes, or when
                    // the slot still holds the empty marker from s0.l_2.a. Otherwise the same
                    // instance is passed to the button on every pass.
                    val changed = composer.f(onItemClick) or composer.f(item)
                    var remembered = composer.O()
                    if (changed || remembered === empty) {
                        remembered = ActionLambda(19, onItemClick, item)
                        composer.j0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.q(false)
                    p3_2.o(onClick, null, false, null, null, null, ItemLambdas.buttonContent, composer, 805306368, 510)
                }
            }
            4 -> {
                val composer = o as s0.o_2
                val intValue = (o1 as Number).toInt()
                val onRetry = second as () -> Unit
                val centerHorizontally = e1.b_2.A
                val state = first as AiCoachUiState
                if ((intValue and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val isLoading = state.isLoading
                    val highlights = state.highlights
                    val snapshot: AiSnapshotDto? = state.snapshot
                    // The loading view appears only while there are no highlights yet. Once
                    // highlights exist, the list branch runs even if isLoading or error is set.
                    if (isLoading && highlights.isEmpty()) {
                        composer.Z(-205546179)
                        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                        val measurePolicy = w.s_2.a(w.i_2.d, centerHorizontally, composer, 54)
                        val compositeKeyHash = composer.P
                        val localMap = composer.m()
                        val materialized = e1.a_2.c(fillMaxSize, composer)
                        val nodeFactory = d2.j_2.b
                        composer.d0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.m0()
                        }
                        s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                        s0.d_2.X(localMap, composer, d2.j_2.e)
                        val setCompositeKeyHash = d2.j_2.g
                        if (composer.O || composer.O() != compositeKeyHash) {
                            g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                        }
                        s0.d_2.X(materialized, composer, d2.j_2.d)
                        u5_2.a(0.0f, 0, 0, 31, 0L, 0L, null, composer)
                        w.c_2.b(androidx.compose.foundation.layout.a_2.j(modifier, 8f), composer)
                        val statusMessage = state.statusMessage
                        // Falls back to a fixed message when statusMessage is null.
                        z8_2.b(statusMessage ?: "Gathering your study insights\u2026", null, 0L, 0L, null, null,
                                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        composer.q(true)
                        composer.q(false)
                    } else if (state.error != null && highlights.isEmpty()) {
                        composer.Z(-205011708)
                        val padded = androidx.compose.foundation.layout.a_2.j(
                                androidx.compose.foundation.layout.c_2.c, 24f)
                        val arrangement = w.i_2.g(16f)
                        val measurePolicy = w.s_2.a(arrangement, centerHorizontally, composer, 54)
                        val compositeKeyHash = composer.P
                        val localMap = composer.m()
                        val materialized = e1.a_2.c(padded, composer)
                        val nodeFactory = d2.j_2.b
                        composer.d0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.m0()
                        }
                        s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                        s0.d_2.X(localMap, composer, d2.j_2.e)
                        val setCompositeKeyHash = d2.j_2.g
                        if (composer.O || composer.O() != compositeKeyHash) {
                            g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                        }
                        s0.d_2.X(materialized, composer, d2.j_2.d)
                        val titleStyle = (composer.k(e9_2.a) as d9_2).h
                        z8_2.b("We couldn\u2019t fetch your AI Coach insights", null, 0L, 0L, null, r2.r_2.i, null,
                                0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 196614, 0, 65502)
                        z8_2.b(state.error, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 131070)
                        // onRetry is wired here and is also passed into the list content, so retry
                        // stays reachable from both views.
                        p3_2.b(onRetry, null, false, null, null, null, null, null, AiCoachLambdas.retryButtonContent,
                                composer, 805306368, 510)
                        composer.q(true)
                        composer.q(false)
                    } else {
                        composer.Z(-204213427)
                        composer.Z(-1114966928)
                        // The cards below are built from snapshot and cached until snapshot
                        // changes. state.highlights only decides which branch runs, not what the
                        // cards say.
                        val snapshotChanged = composer.f(snapshot)
                        var remembered = composer.O()
                        if (snapshotChanged || remembered === empty) {
                            val cards: List<CoachHighlight>
                            // A null snapshot gives an empty card list, not the loading view; that
                            // choice was already made by isLoading and highlights.
                            if (snapshot == null) {
                                cards = emptyList()
                            } else {
                                val list = ArrayList<CoachHighlight>()
                                val reading = snapshot.reading
                                if (reading != null) {
                                    val estimated_level = reading.estimated_level
                                    val books = reading.level_distribution?.books
                                    // Null counts are not possible here because books.values are
                                    // summed as Ints. A missing map leaves the total at 0.
                                    // Example: {A1=3, B1=5} gives 8.
                                    var totalBooks = 0
                                    if (books != null) {
                                        for (count in books.values) {
                                            totalBooks += count
                                        }
                                    }
                                    val body = if (estimated_level != null)
                                        "Your reading is tracking around $estimated_level."
                                    else
                                        "Keep reading in Spanish to unlock your personalised level."
                                    // With a total of 0, the detail line is dropped even when the
                                    // map exists but is empty.
                                    val levelBooks = if (totalBooks > 0) reading.level_distribution?.books else null
                                    // Only the first two entries after LevelCountComparator
                                    // sorting are listed, each formatted by TransformLambda(13).
                                    val detail = if (levelBooks != null) {
                                        "Library mix: " + levelBooks.entries
                                                .sortedWith(LevelCountComparator())
                                                .take(2)
                                                .joinToString(transform = TransformLambda(13))
                                    } else {
                                        null
                                    }
                                    list.add(CoachHighlight("Reading", body, detail))
                                }
                                val vocabulary = snapshot.vocabulary
                                if (vocabulary != null) {
                                    // Missing totals read as 0, so the body always has numbers,
                                    // e.g. "You’ve logged 0 flashcards. 0 are waiting…".
                                    val totalWords = vocabulary.total_words ?: 0
                                    val dueCount = vocabulary.due_count ?: 0
                                    val mastery_rate = vocabulary.mastery_rate
                                    // mastery_rate is treated as a fraction: 0.874 × 100 = 87.4,
                                    // which rounds to 87. A null rate drops the detail line.
                                    val retention = if (mastery_rate != null) (mastery_rate * 100).roundToInt() else null
                                    val body = "You\u2019ve logged $totalWords flashcards. $dueCount" +
                                            " are waiting for review today."
                                    val detail = if (retention != null)
                                        "Retention rate sits around $retention%\u2014steady sessions keep this climbing."
                                    else
                                        null
                                    list.add(CoachHighlight("Vocabulary", body, detail))
                                }
                                val speaking = snapshot.speaking
                                if (speaking != null) {
                                    // A null session count is treated as 0, which switches the
                                    // body to the start-a-session prompt.
                                    val sessions = speaking.sessions_last_7_days ?: 0
                                    val avg_accuracy = speaking.avg_accuracy
                                    // Same fraction-to-percent rounding as retention: 0.815
                                    // becomes 82.
                                    val accuracy = if (avg_accuracy != null) (avg_accuracy * 100).roundToInt() else null
                                    val body = if (sessions > 0)
                                        "You practised speaking $sessions time(s) this week."
                                    else
                                        "Start a speaking session to train pronunciation and confidence."
                                    val detail = if (accuracy != null)
                                        "Average accuracy around $accuracy%\u2014aim for 80%+."
                                    else
                                        null
                                    list.add(CoachHighlight("Speaking", body, detail))
                                }
                                val lookup = snapshot.lookup
                                if (lookup != null) {
                                    val total_lookups = lookup.total_lookups
                                    // A null total is printed as 0.
                                    val body = "You looked up ${total_lookups ?: 0} word(s) in the last 30 days."
                                    val top_repeated_words = lookup.top_repeated_words
                                    val words = if (top_repeated_words != null) {
                                        // Entries with a null or blank word are removed before
                                        // joining. If none remain, the joined string is empty and
                                        // the detail becomes null through takeUnless below.
                                        top_repeated_words.filter {
                                            val word = it.word
                                            word != null && !word.isBlank()
                                        }.joinToString(transform = TransformLambda(14))
                                    } else {
                                        null
                                    }
                                    val detail = words?.takeUnless { it.isBlank() }?.let { "Words to lock in: $it" }
                                    list.add(CoachHighlight("Lookups", body, detail))
                                }
                                val audiobook = snapshot.audiobook
                                if (audiobook != null) {
                                    // A null value is treated as 0.0 and shows the play prompt
                                    // instead of a duration.
                                    val minutes = audiobook.minutes_last_week ?: 0.0
                                    val body = if (minutes > 0.0)
                                        "You've listened for ${String.format(Locale.US, "%.1f", minutes)}" +
                                                " minutes this week."
                                    else
                                        "Press play on an audiobook to build listening stamina."
                                    val active_title = audiobook.active_title
                                    val detail = if (active_title != null) "Current book: $active_title" else null
                                    list.add(CoachHighlight("Audiobook", body, detail))
                                }
                                val phrases = snapshot.phrases
                                if (phrases != null) {
                                    val total_phrase_sets = phrases.total_phrase_sets
                                    val body = "Phrase packs studied: ${total_phrase_sets ?: 0}. Refresh one this week."
                                    // An empty weak_phrases list is treated like null, so no
                                    // "Focus phrases:" line is shown.
                                    val weakPhrases = phrases.weak_phrases?.takeUnless { it.isEmpty() }
                                    val detail = if (weakPhrases != null) {
                                        "Focus phrases: " + weakPhrases.joinToString(transform = TransformLambda(15))
                                    } else {
                                        null
                                    }
                                    list.add(CoachHighlight("Phrases", body, detail))
                                }
                                // Sections are added in a fixed order (Reading, Vocabulary,
                                // Speaking, Lookups, Audiobook, Phrases), and only the first four
                                // present are kept. Audiobook and Phrases therefore appear only
                                // when an earlier section is null.
                                cards = list.take(4)
                            }
                            remembered = cards
                            composer.j0(remembered)
                        }
                        val cardList = remembered as List<*>
                        composer.q(false)
                        // This is null when snapshot or its meta is null. It is still used as a
                        // key for rebuilding the list content.
                        val generated_at = snapshot?.meta?.generated_at
                        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                        val padding = 16f
                        val contentPadding = w.c1_2(padding, padding, padding, padding)
                        val arrangement = w.i_2.g(12f)
                        composer.Z(-1114953925)
                        // The list content lambda is rebuilt when cardList, generated_at, state or
                        // onRetry changes. Otherwise the cached ListContentLambda is reused.
                        val changed = composer.h(cardList) or composer.f(generated_at) or composer.h(state) or
                                composer.f(onRetry)
                        var content = composer.O()
                        if (changed || content === empty) {
                            content = ListContentLambda(state, cardList, generated_at, onRetry, 4)
                            composer.j0(content)
                        }
                        val listContent = content as Function1<*, *>
                        composer.q(false)
                        a.a_2.e(24966, 234, null, fillMaxSize, composer, null, listContent, arrangement, contentPadding,
                                null, false)
                        // Closes the Z(-204213427) group opened for this branch. The two inner Z
                        // groups were already closed after their cached values were read.
                        composer.q(false)
                    }
                }
            }
            5 -> {
                val composer = o as s0.o_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val padded = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 16f, 12f)
                    val centerVertically = e1.b_2.x
                    val spaceBetween = w.i_2.f
                    val label = first as String
                    // The toggle reads checkedState.value during composition, so a change to that
                    // state re-runs this content.
                    val checkedState: d2_2 = second as s0.s0_2
                    val measurePolicy = w.h1_2.b(spaceBetween, centerVertically, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = e1.a_2.c(padded, composer)
                    val nodeFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                    s0.d_2.X(localMap, composer, d2.j_2.e)
                    val setCompositeKeyHash = d2.j_2.g
                    if (composer.O || composer.O() != compositeKeyHash) {
                        g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    z8_2.b(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                            (composer.k(e9_2.a) as d9_2).k, composer, 0, 3120, 55294)
                    a2.a.a(checkedState.value as Boolean, null, composer, 0)
                    composer.q(true)
                }
            }
            6 -> {
                val composer = o as s0.o_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val spaceBetween = w.i_2.f
                    val centerVertically = e1.b_2.x
                    val comment = first as CommentState
                    val editingState: d2_2 = second as s0.s0_2
                    val measurePolicy = w.h1_2.b(spaceBetween, centerVertically, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = e1.a_2.c(rowModifier, composer)
                    val nodeFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                    s0.d_2.X(localMap, composer, d2.j_2.e)
                    val setCompositeKeyHash = d2.j_2.g
                    if (composer.O || composer.O() != compositeKeyHash) {
                        g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    // The title and the subtitle condition below both read editingState.value, so
                    // switching to edit mode swaps the title and hides the subtitle together.
                    val title = if (editingState.value as Boolean) "Edit Comment" else "Comment"
                    val typographyLocal = e9_2.a
                    val titleStyle = (composer.k(typographyLocal) as d9_2).g
                    z8_2.b(title, null, 0L, 0L, null, r2.r_2.i, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                            196608, 0, 65502)
                    // Opened whether or not the subtitle is drawn, and always closed by q(false)
                    // after it.
                    composer.Z(1655207822)
                    if (!(editingState.value as Boolean)) {
                        val subtitle = comment.subtitle
                        val subtitleStyle = (composer.k(typographyLocal) as d9_2).n
                        z8_2.b(subtitle, null, (composer.k(p0.c1_2.a) as p0.a1_2).s, 0L, null, null, null, 0L, null,
                                0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 65530)
                    }
                    composer.q(false)
                    composer.q(true)
                }
            }
            else -> {
                val composer = o as s0.o_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val padded = androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 16f)
                    val spaceBetween = w.i_2.f
                    val centerVertically = e1.b_2.x
                    val onSecondary = first as () -> Unit
                    val onPrimary = second as () -> Unit
                    val measurePolicy = w.h1_2.b(spaceBetween, centerVertically, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = e1.a_2.c(padded, composer)
                    val nodeFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                    s0.d_2.X(localMap, composer, d2.j_2.e)
                    val setCompositeKeyHash = d2.j_2.g
                    if (composer.O || composer.O() != compositeKeyHash) {
                        g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    val horizontalPadding = 8f
                    // Both buttons get 8 of horizontal padding inside a 16-padded, space-between
                    // row, so they sit at opposite ends.
                    p3_2.o(onSecondary, androidx.compose.foundation.layout.a_2.l(modifier, horizontalPadding, 0.0f, 2),
                            false, null, null, null, CommentLambdas.secondaryButtonContent, composer, 805306416, 508)
                    p3_2.b(onPrimary, androidx.compose.foundation.layout.a_2.l(modifier, horizontalPadding, 0.0f, 2),
                            false, null, null, null, null, null, CommentLambdas.primaryButtonContent, composer,
                            805306416, 508)
                    composer.q(true)
                }
            }
        }
        // Every branch emits UI as a side effect and returns Unit.
        return Unit
    }

    /**
     * Builds the switchId 0 variant, which hands padding and PlaybackLambdas.content to content.f.
     */
    constructor(content: a1.e_2, padding: w.c1_2) : this(0, content, padding)
}
