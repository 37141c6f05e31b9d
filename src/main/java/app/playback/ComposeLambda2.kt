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
     * Each branch casts o to s0.o_2 and reads o1 as a Number, so a call with other types fails
     * with ClassCastException before anything is emitted. Any switchId not listed below, including
     * 4, negatives and values above 6, reaches the else branch, which expects two () -> Unit
     * callbacks in first and second.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Read once per call and used only by branch 3, where the slot value returned by
        // composer.O() is compared to it by identity to decide whether a new click lambda must be
        // built.
        val empty = s0.l_2.a
        // Base value passed into every layout helper call below. Each branch derives its own chain
        // from it, so changing it affects all branches at once.
        val modifier = e1.n_2.a
        when (switchId) {
            0 -> {
                // Default branch, also reached through the secondary constructor. It passes the
                // first/second pair straight to f along with the composer and the literal 48.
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
                    // The arrangement and measure policy are built before d0(), because they are
                    // arguments to the X calls that follow. Each d0() in this class is closed by a
                    // later q(true), so the three texts below must stay between them.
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
                    // The hash is passed to G only when composer.O is set or the stored value from
                    // O() differs from the current hash P. An unchanged hash therefore costs no
                    // write.
                    if (composer.O || composer.O() != compositeKeyHash) {
                        g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    val typographyLocal = e9_2.a
                    val titleStyle = (composer.k(typographyLocal) as d9_2).h
                    z8_2.b("Learning pace", null, 0L, 0L, null, r2.r_2.i, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                            composer, 196614, 0, 65502)
                    // With dailyNewCards "20" and speakingPrompts "5", this gives "Daily new
                    // cards: 20 · Speaking prompts: 5". Both values are inserted as given, without
                    // trimming or formatting.
                    val summary = "Daily new cards: $dailyNewCards \u00b7 Speaking prompts: $speakingPrompts"
                    val summaryStyle = (composer.k(typographyLocal) as d9_2).k
                    val colorsLocal = p0.c1_2.a
                    // The colour is read from field s of the colours local, while the title above
                    // passes 0L. The two lines therefore differ in colour as well as style.
                    z8_2.b(summary, null, (composer.k(colorsLocal) as p0.a1_2).s, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, summaryStyle, composer, 0, 0, 65530)
                    val hintStyle = (composer.k(typographyLocal) as d9_2).l
                    z8_2.b("Tap to adjust learning pace and speaking preferences", null,
                            (composer.k(colorsLocal) as p0.a1_2).a, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            hintStyle, composer, 6, 0, 65530)
                    composer.q(true)
                }
            }
            2 -> {
                val composer = o as s0.o_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // Branch 2 nests two d0()/q(true) pairs: an outer one with 12f arrangement
                    // spacing and an inner one for the title row. The setter values are kept in
                    // locals here because both levels reuse them.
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
                    // The inner row uses the same nodeFactory and setters as the outer element.
                    // Its own key hash is captured before its d0(), just as the outer hash was.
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
                    // The same constant weight is then passed to LayoutWeightElement. Changing one
                    // of them without the other would make the check and the layout disagree.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // LayoutWeightElement(1.0f, true) gives the title weight 1 with fill, so it
                    // takes the row space left over after the status button. This is why the
                    // button is emitted after it.
                    z8_2.b(title, LayoutWeightElement(1.0f, true), titleColor, 0L, null, fontWeight, null, 0L, null, 0L,
                            0, false, 0, 0, titleStyle, composer, 196608, 0, 65496)
                    EntryWidgets.statusButton(row.status, onStatusClick, composer, 48)
                    // Closes the inner row before the tag chip, so the chip belongs to the outer
                    // element below the title row.
                    composer.q(true)
                    val tag: Tag? = row.tag
                    // The Z/q(false) pair runs whether or not tag is null. Only the tagChip call
                    // inside it depends on the tag. A row with tag == null emits the group with
                    // nothing in it.
                    composer.Z(1503882300)
                    if (tag != null) {
                        EntryWidgets.tagChip(tag, composer, 0)
                    }
                    composer.q(false)
                    // Closes the outer element opened before the row.
                    composer.q(true)
                }
            }
            3 -> {
                val composer = o as s0.o_2
                val intValue = (o1 as Number).toInt()
                val item = second as ItemEntry
                // Here first holds the click handler and second the item, the reverse of the order
                // used by branches 1, 2, 5 and 6. The casts are done before the skip test, so
                // wrong types fail even when rendering would be skipped.
                val onItemClick = first as Function1<*, *>
                if ((intValue and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    composer.Z(-407333410)
                    // Uses the non-short-circuit `or`, so f is called for both onItemClick and
                    // item on every run. The two results combine only after both calls have
                    // happened.
                    val changed = composer.f(onItemClick) or composer.f(item)
                    var remembered = composer.O()
                    // A new ActionLambda(19, onItemClick, item) is built and stored with j0 only
                    // when a captured value changed or the slot still holds the empty value.
                    // Otherwise the stored instance is reused across runs.
                    if (changed || remembered === empty) {
                        remembered = ActionLambda(19, onItemClick, item)
                        composer.j0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.q(false)
                    // The remembered onClick is passed with ItemLambdas.buttonContent. The
                    // Z(-407333410)/q(false) pair above is closed before this call, so the button
                    // itself is outside that group.
                    p3_2.o(onClick, null, false, null, null, null, ItemLambdas.buttonContent, composer, 805306368, 510)
                }
            }
            // 4, the AI Coach panel, is built as ve/AiCoachScreen.kt (AiCoachContent).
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
                    // The value of checkedState is read on each run and cast to Boolean when
                    // passed to a2.a.a. A non-Boolean value fails with ClassCastException.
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
                    // The label is placed before the a2.a.a call in the same row. The measure
                    // policy is built from w.i_2.f and e1.b_2.x, which are also the values
                    // branches 6 and else use for their rows.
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
                    // editingState.value is read twice in one run, here and in the check below. If
                    // it is true, the title is "Edit Comment" and the subtitle is left out. If it
                    // is false, the title is "Comment" and comment.subtitle follows.
                    val title = if (editingState.value as Boolean) "Edit Comment" else "Comment"
                    val typographyLocal = e9_2.a
                    val titleStyle = (composer.k(typographyLocal) as d9_2).g
                    z8_2.b(title, null, 0L, 0L, null, r2.r_2.i, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                            196608, 0, 65502)
                    // The group keyed 1655207822 is opened and closed whether or not the subtitle
                    // is shown, which keeps the Z/q(false) pairing balanced in both cases.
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
                    // The secondary callback comes from first and the primary from second. The
                    // buttons are emitted in that order: secondary via p3_2.o, then primary via
                    // p3_2.b, each with its own CommentLambdas content.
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
                    // The same value goes into both buttons' modifier calls, so changing it moves
                    // both buttons alike.
                    val horizontalPadding = 8f
                    p3_2.o(onSecondary, androidx.compose.foundation.layout.a_2.l(modifier, horizontalPadding, 0.0f, 2),
                            false, null, null, null, CommentLambdas.secondaryButtonContent, composer, 805306416, 508)
                    p3_2.b(onPrimary, androidx.compose.foundation.layout.a_2.l(modifier, horizontalPadding, 0.0f, 2),
                            false, null, null, null, null, null, CommentLambdas.primaryButtonContent, composer,
                            805306416, 508)
                    composer.q(true)
                }
            }
        }
        // Returns Unit whatever branch ran or was skipped. Callers get nothing back from the
        // content itself.
        return Unit
    }

    /**
     * Fixes switchId at 0, so this pair of content and padding is always handled by the default
     * branch.
     */
    constructor(content: a1.e_2, padding: w.c1_2) : this(0, content, padding)
}
