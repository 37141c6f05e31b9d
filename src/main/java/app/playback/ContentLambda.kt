// LayoutWeightElement is internal to the layout library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback

import actions.ClickLambda
import androidx.compose.foundation.layout.LayoutWeightElement
import home.ResourceSingletons
import home.ScaffoldLambda
import java.util.Arrays
import java.util.Locale
import app.ui.lambda.d9_2
import app.ui.lambda.e9_2
import app.ui.lambda.p3_2
import app.ui.lambda.u5_2
import app.ui.lambda.v1_2
import app.ui.lambda.v2_2
import app.ui.lambda.z4_2
import app.ui.lambda.z8_2
import playlist.Video
import s0.e2_2

/** Composable content blocks shared by several screens; [kind] selects which one runs. */
class ContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : te.e_2 {

    /**
     * Takes the fourth value before the third and maps them back to the primary order; the
     * `String` type of the third is what selects this overload.
     */
    constructor(first: ge.c_2, second: te.a_2, fourth: Any?, third: String, kind: Int) :
        this(first, second, third, fourth, kind)

    /**
     * Every branch first casts the composer and checks the low two bits of `changedArgument`. For
     * example, 6 gives 6 and 3 = 2, and if `composer.F()` is also true then only `composer.T()`
     * runs and nothing is emitted.
     */
    override fun invoke(composerArgument: Any?, changedArgument: Any?): Any? {
        // This base modifier starts every modifier chain built in the branches below.
        val modifier = e1.n_2.a
        val unit = ge.p_2.a
        return when (kind) {
            0 -> {
                val composer = composerArgument as s0.o_2
                val changed = (changedArgument as Number).toInt()
                // The loading check comes before `isActive()`, so while loading the indicator
                // shows no matter whether the toggle is active.
                val toggle = first as ToggleState
                // Skip recomposition when nothing changed.
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else if (toggle.loading.value as Boolean) {
                    // Each `Z(key)` call here is matched by a `q(false)` in the same branch, each
                    // with its own literal key; keep these pairs balanced when adding or removing
                    // branches.
                    composer.Z(1949234182)
                    val indicatorModifier = androidx.compose.foundation.layout.c_2.k(modifier, 16f)
                    u5_2.a(2f, 0, 390, 24, (composer.k(p0.c1_2.a) as p0.a1_2).a, 0L, indicatorModifier, composer)
                    composer.q(false)
                } else {
                    composer.Z(1949490583)
                    val icon = second as r1.f_2
                    // The active state chooses `third` as the description and the inactive state
                    // chooses `fourth`.
                    val description = if (toggle.isActive()) third as String else fourth as String
                    val tint: Long
                    // The tint is read from the same `p0.c1_2.a` local as the loading indicator,
                    // taking different fields for the active and inactive states.
                    if (toggle.isActive()) {
                        composer.Z(1949713628)
                        tint = (composer.k(p0.c1_2.a) as p0.a1_2).a
                        composer.q(false)
                    } else {
                        composer.Z(1949799994)
                        tint = (composer.k(p0.c1_2.a) as p0.a1_2).q
                        composer.q(false)
                    }
                    v2_2.b(icon, description, null, tint, composer, 0, 4)
                    composer.q(false)
                }
                unit
            }
            1 -> {
                val composer = composerArgument as s0.o_2
                val changed = (changedArgument as Number).toInt()
                val onDone = second as te.a_2
                val onSubmit = first as te.c_2
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // The button works on this derived text, not on the raw state value.
                    val query = bf.k_2.u0((fourth as s0.s0_2).value as String).toString()
                    composer.Z(-624462358)
                    // The non-short-circuit `or` makes all three `composer.f` calls run on every
                    // pass, rather than stopping at the first changed input.
                    val inputsChanged = composer.f(query) or composer.f(onSubmit) or composer.f(onDone)
                    var remembered: Any? = composer.O()
                    // A new `ClickLambda` is built when any input changed or the stored value
                    // equals `s0.l_2.a`; it is passed to `composer.j0` so later passes read it
                    // back through `composer.O()`.
                    if (inputsChanged || remembered == s0.l_2.a) {
                        remembered = ClickLambda(query, onSubmit, onDone, 4)
                        composer.j0(remembered)
                    }
                    val onClick = remembered as te.a_2
                    composer.q(false)
                    p3_2.o(
                        onClick, null, query.length > 0, null, null, null,
                        a1.f_2.c(-719726246, LabelLambda(third as String, 1), composer), composer, 805306368, 506
                    )
                }
                unit
            }
            2 -> {
                val composer = composerArgument as s0.o_2
                if (((changedArgument as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val padding = 16f
                    // Full width, then padding of 16 on three sides and 8 on the other.
                    val rowModifier = androidx.compose.foundation.layout.a_2.m(fullWidth, padding, padding, 8f, padding)
                    val centerVertically: e1.h = e1.b_2.x
                    val arrangement: w.n0_2 = w.i_2.a
                    // The spacing of 16 goes between each of the row's children.
                    val spacing: w.f_2 = w.i_2.g(padding)
                    val onPlay = first as te.a_2
                    val onClose = second as te.a_2
                    val video = fourth as Video
                    val playlistTitle = third as String

                    // Row: thumbnail, texts and buttons.
                    val rowPolicy: w.i1_2 = w.h1_2.b(spacing, centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals: s0.c1_2 = composer.m()
                    val rowMaterialized: e1.q_2 = e1.a_2.c(rowModifier, composer)
                    val createNode: d2.i_2 = d2.j_2.b
                    // The row, the thumbnail box and the text column each use the same sequence. A
                    // new node is created with `createNode` when `composer.O` is true, and the
                    // existing one is reused otherwise. Then the policy, locals, hash and modifier
                    // are set in that order.
                    composer.d0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy: d2.h = d2.j_2.f
                    s0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    val setLocals: d2.h = d2.j_2.e
                    s0.d_2.X(rowLocals, composer, setLocals)
                    val setHash: d2.h = d2.j_2.g
                    // The hash is written only when inserting or when the stored value differs
                    // from `rowHash`.
                    if (composer.O || composer.O() != rowHash) {
                        g0.e_2.G(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier: d2.h = d2.j_2.d
                    s0.d_2.X(rowMaterialized, composer, setModifier)

                    // Thumbnail box.
                    val thumbnailModifier = x7.a_2.j(
                        androidx.compose.foundation.layout.c_2.l(modifier, 92f, 56f), c0.e_2.a(12f)
                    )
                    val colors: e2_2 = p0.c1_2.a
                    val thumbnailBox = androidx.compose.foundation.a_2.a(
                        thumbnailModifier, (composer.k(colors) as p0.a1_2).r_3, l1.l0.a
                    )
                    val boxPolicy: b2.k0 = w.n_2.e(e1.b_2.a, false)
                    val boxHash = composer.P
                    val boxLocals: s0.c1_2 = composer.m()
                    val boxMaterialized: e1.q_2 = e1.a_2.c(thumbnailBox, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(boxPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(boxLocals, composer, setLocals)
                    if (composer.O || composer.O() != boxHash) {
                        g0.e_2.G(boxHash, composer, boxHash, setHash)
                    }
                    s0.d_2.X(boxMaterialized, composer, setModifier)
                    composer.Z(1129953234)
                    val thumbnailUrl = video.thumbnailUrl
                    val title = video.title
                    // The image is drawn only when the URL is non-null and `bf.k_2.f0` is false;
                    // otherwise the box shows only its background colour.
                    if (thumbnailUrl != null && !bf.k_2.f0(thumbnailUrl)) {
                        n8.s_2.c(video.thumbnailUrl, title, androidx.compose.foundation.layout.c_2.c, composer)
                    }
                    composer.q(false)
                    // The three `q(true)` calls close the node setups: the box here, the column at
                    // 472 and the row at 478.
                    composer.q(true)

                    // Text column taking the remaining width.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // A weight of 1.0 gives the column whatever width the thumbnail and buttons
                    // leave.
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy: w.t_2 = w.s_2.a(w.i_2.c, e1.b_2.z, composer, 0)
                    val columnHash = composer.P
                    val columnLocals: s0.c1_2 = composer.m()
                    val columnMaterialized: e1.q_2 = e1.a_2.c(weight, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(columnLocals, composer, setLocals)
                    if (composer.O || composer.O() != columnHash) {
                        g0.e_2.G(columnHash, composer, columnHash, setHash)
                    }
                    s0.d_2.X(columnMaterialized, composer, setModifier)
                    // A title for which `bf.k_2.f0` is true falls back to "Playlist"; the title
                    // "Basics" gives "Next in Basics".
                    val label = "Next in " + (if (bf.k_2.f0(playlistTitle)) "Playlist" else playlistTitle)
                    val typography: e2_2 = e9_2.a
                    val labelStyle: m2.j0 = (composer.k(typography) as d9_2).n
                    z8_2.b(
                        label, null, (composer.k(colors) as p0.a1_2).s, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                        labelStyle, composer, 0, 3120, 55290
                    )
                    w.c_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 2f), composer)
                    z8_2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0,
                        m2.j0.a((composer.k(typography) as d9_2).h, 0L, 0L, r2.r_2.i, null, null, 0L, 0L, null, 16777211),
                        composer, 0, 3120, 55294
                    )
                    val durationMillis = video.duration
                    val durationText: String?
                    if (durationMillis != null && durationMillis > 0L) {
                        // The duration is in milliseconds. For example, 3,725,000 ms becomes 3725
                        // s, which is 1 hour, 2 minutes and 5 seconds, giving "1:02:05". 95,000 ms
                        // becomes 95 s and gives "01:35".
                        val totalSeconds = (durationMillis / 1000).toInt()
                        val hours = totalSeconds / 3600
                        val minutes = totalSeconds % 3600 / 60
                        val seconds = totalSeconds % 60
                        durationText = if (hours > 0) {
                            // `Locale.US` keeps ASCII digits in the time whatever the device
                            // locale is.
                            String.format(
                                Locale.US, "%d:%02d:%02d",
                                *Arrays.copyOf(arrayOf<Any?>(hours, minutes, seconds), 3)
                            )
                        } else {
                            String.format(
                                Locale.US, "%02d:%02d",
                                *Arrays.copyOf(arrayOf<Any?>(minutes, seconds), 2)
                            )
                        }
                    } else {
                        durationText = null
                    }
                    composer.Z(1129990507)
                    // The spacer and the duration text are emitted together, and only when there
                    // is text to show.
                    if (durationText != null) {
                        w.c_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 4f), composer)
                        val durationStyle: m2.j0 = (composer.k(typography) as d9_2).l
                        z8_2.b(
                            durationText, null, (composer.k(colors) as p0.a1_2).s, 0L, null, null, null, 0L, null, 0L, 1,
                            false, 1, 0, durationStyle, composer, 0, 3504, 51194
                        )
                    }
                    composer.q(false)
                    composer.q(true)
                    // The play button uses `ResourceSingletons.primaryActionContent` and the close
                    // button uses `secondaryActionContent`.
                    p3_2.b(
                        onPlay, null, false, null, null, null, null, null, ResourceSingletons.primaryActionContent,
                        composer, 805306368, 510
                    )
                    p3_2.k(onClose, null, false, null, ResourceSingletons.secondaryActionContent, composer, 196608, 30)
                    composer.q(true)
                }
                unit
            }
            else -> {
                val composer = composerArgument as s0.o_2
                if (((changedArgument as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // The sheet's modifier chain is built with the values 0.0f and 420f.
                    val sheetModifier = androidx.compose.foundation.layout.c_2.p(modifier, 0.0f, 420f, 1)
                    val insets = w.a0_2()
                    // All four captured values are passed on to `ScaffoldLambda` with selector 1,
                    // so their types must match what that class expects.
                    z4_2.b(
                        0.0f, 1572870, 0L, 0L,
                        a1.f_2.c(
                            402470222,
                            ScaffoldLambda(
                                first as androidx.navigation.k_2, second as cf.d0_2, third as v1_2,
                                fourth as androidx.navigation.f0_2, 1
                            ),
                            composer
                        ),
                        sheetModifier, null, composer, insets
                    )
                }
                unit
            }
        }
    }
}
