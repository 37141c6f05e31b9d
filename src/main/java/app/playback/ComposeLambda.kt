/*
 * Renders twelve Compose content bodies from one Function3 class: invoke switches on kind, runs
 * kinds 0 to 3 and any other kind inline, and hands kinds 4 to 10 to seven private methods. Every
 * body takes its inputs from local1, local2 and local3 and casts them to the types its kind
 * expects, so a kind paired with the wrong locals fails with a ClassCastException at the first
 * cast. Each body except kind 0 reads changed bits from the third argument and skips its work when
 * those bits and composer.F() allow. Click and value lambdas are read back with composer.O() and
 * rebuilt only when that value is s0.l_2.a or an input check on the composer reports true.
 */
package app.playback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.foundation.layout.LayoutWeightElement
import audiobook.AudiobookItem
import audiobook.StateIconLambda
import audiobook.StateToggleLambda
import com.welririo.language.journey.android.auth.TranslationResponse
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import common.ActionLambda
import common.ValueChangeLambda
import components.ComponentSingletons
import components.MenuContentLambda
import components.OptionClickLambda
import components.OptionTextLambda
import conversation.ConversationEntry
import conversation.ConversationLine
import conversation.ConversationSingletons
import dropdowns.DropdownSingletons
import lookup.LookupMode
import lookup.LookupState
import lookup.SelectLambda
import lookup.StateContentLambda
import lookup.TextContentLambda
import mainnav.NavItem
import mainnav.NavItemClickLambda
import mainnav.NavItemIconLambda
import menu.MenuOption
import options.OptionSelection
import app.ui.lambda.d9_2
import app.ui.lambda.e2_2
import app.ui.lambda.e9_2
import app.ui.lambda.f8_2
import app.ui.lambda.j5_2
import app.ui.lambda.k4_2
import app.ui.lambda.p3_2
import app.ui.lambda.t4_2
import app.ui.lambda.u5_2
import app.ui.lambda.v2_2
import app.ui.lambda.v7
import app.ui.lambda.z8_2
import practice.PracticeComponents
import progress.ProgressLambda
import s0.d2_2
import speaking.SpeakingActionLambda
import speaking.SpeakingSingletons
import speaking.SpeakingUiState
import themes.ThemeComponents
import wordlists.WordListActions
import wordlistui.WordListComponents

/**
 * Compose content lambdas sharing one class; [kind] selects which body [invoke] runs.
 * The second argument is the composer, the third the changed flags.
 */
class ComposeLambda(
    val local1: Any?,
    val local2: Any?,
    val local3: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds a kind 1 instance that holds mode as local1, state as local2 and response as local3;
     * invoke then routes it to the lookup result body.
     */
    constructor(
        mode: LookupMode,
        state: LookupState,
        response: TranslationResponse?,
        firstFlag: Boolean,
        secondFlag: Boolean,
        firstAction: Function0<Unit>,
        secondAction: Function0<Unit>,
        thirdFlag: Boolean
    ) : this(mode, state, response, 1)

    /**
     * Draws a read-only text field for an OptionSelection with a dropdown menu under it, inside
     * the box scope passed as p1. local1 supplies the label, local2 is the state whose value says
     * whether the menu is shown, and local3 is the selection callback handed to the menu items.
     * The dirty bits built here decide both the skip check and the flags passed to boxScope.a at
     * the end.
     */
    private fun dropdownFieldContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val boxScope = p1 as e2_2
        val composer = p2 as s0.o_2
        val changed = (p3 as Number).toInt()
        val expandedState = local2 as s0.s0_2<*>
        // The low bits only get set here when the caller left them clear. With changed = 0 and a
        // true scope check the result is 0 or 4 = 4. With changed = 16 and a false check it is 16
        // or 2 = 18. Which composer check runs depends on bit 8 of changed: composer.f when it is
        // clear, composer.h when it is set.
        val dirty = if ((changed and 6) == 0) {
            changed or (if (if ((changed and 8) == 0) composer.f(boxScope) else composer.h(boxScope)) 4 else 2)
        } else {
            changed
        }
        // Skipping needs the masked value to be exactly 18. Dirty 18 gives 18 and 0x13 = 18, so
        // composer.T() runs whenever composer.F() is true. Dirty 4 gives 4, so the field is always
        // built.
        if ((dirty and 0x13) == 18 && composer.F()) {
            composer.T()
        } else {
            // Only the label of the selection is shown in the field; local1 is not read again in
            // this method.
            val label = (local1 as OptionSelection).label
            val fieldModifier = androidx.compose.foundation.layout.c_2.d(e2_2.b(boxScope), 1.0f)
            composer.Z(-1865119879)
            // No input check guards this lambda, so only the comparison with s0.l_2.a decides
            // whether a new ValueChangeLambda(17) is built and passed to composer.j0.
            var valueChange = composer.O()
            val emptyValue = s0.l_2.a
            if (valueChange == emptyValue) {
                valueChange = ValueChangeLambda(17)
                composer.j0(valueChange)
            }
            val onValueChange = valueChange as Function1<String, Unit>
            composer.q(false)
            // The trailing content is StateIconLambda(expandedState, 4) wrapped by a1.f_2.c, so
            // the icon reads the same state that controls the menu below.
            // DropdownSingletons.fieldLabel is passed as the label slot, while the option label
            // itself is the text value.
            j5_2.a(
                label, onValueChange, fieldModifier, false, true, null, DropdownSingletons.fieldLabel, null,
                a1.f_2.c(-217336215, StateIconLambda(expandedState, 4), composer), null, null,
                null, false, 0, 0, null, null, composer, 806903856, 0, 8388008
            )
            // The state value is read on every pass and cast to Boolean, so expandedState must
            // hold a Boolean or this line throws.
            val expanded = expandedState.value as Boolean
            composer.Z(-1865105557)
            var dismiss = composer.O()
            if (dismiss == emptyValue) {
                dismiss = StateToggleLambda(expandedState, 13)
                composer.j0(dismiss)
            }
            val onDismiss = dismiss as Function0<Unit>
            composer.q(false)
            // Menu items come from MenuContentLambda(9, local3, expandedState), so item clicks can
            // both report the choice and act on the shared state. The last flag moves the dirty
            // scope bits up by three: dirty 4 gives (4 shl 3) and 0x70 = 32, so the call gets 6 or
            // 32 = 38.
            boxScope.a(
                expanded, onDismiss, null, null, false, null, 0L, 0.0f, 0.0f,
                a1.f_2.c(-535017726, MenuContentLambda(9, local3 as Function1<Any?, Unit>, expandedState), composer),
                composer, 48, 6 or ((dirty shl 3) and 0x70)
            )
        }
        return Unit
    }

    /**
     * Draws an icon button whose click is an ActionLambda built from the book id and navigation
     * controller in local1 and local2. The icon content is StateIconLambda over the state in
     * local3.
     */
    private fun headerActionContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as s0.o_2
        val changed = (p3 as Number).toInt()
        val navController = local2 as androidx.navigation.f0_2
        val bookId = local1 as Long?
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.T()
        } else {
            composer.Z(1150398328)
            // Both checks are ORed without short-circuit, so each input is checked on every pass.
            // A changed bookId or navController forces a new ActionLambda even when a stored value
            // exists.
            val invalid = composer.f(bookId) or composer.h(navController)
            var action = composer.O()
            // A null bookId still reaches ActionLambda; this method does not check it.
            if (invalid || action == s0.l_2.a) {
                action = ActionLambda(12, bookId, navController)
                composer.j0(action)
            }
            val onClick = action as Function0<Unit>
            composer.q(false)
            // The button gets a modifier built from c_2.k with 40f, is passed false after it, and
            // has its icon wrapped by a1.f_2.c under a fixed key.
            p3_2.k(
                onClick, androidx.compose.foundation.layout.c_2.k(e1.n_2.a, 40f), false, null,
                a1.f_2.c(1334738625, StateIconLambda(local3 as s0.s0_2<*>, 5), composer), composer, 196656, 28
            )
        }
        return Unit
    }

    /**
     * Draws one navigation item per NavItem in local1 inside the row scope given as p1, marking
     * items whose route matches the current destination in local2. Clicks go to NavItemClickLambda
     * with the selection flag, row scope, controller in local3 and item. Colors come from the
     * current color scheme, and any that equal 16L are replaced from the defaults that p3_2.y
     * builds.
     */
    private fun navigationBarContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val rowScope = p1 as w.j1_2
        val composer = p2 as s0.o_2
        val changed = (p3 as Number).toInt()
        // The same rule as the dropdown field: with changed = 16 and composer.f(rowScope) false,
        // dirty becomes 18 and the whole bar can be skipped.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.F()) {
            composer.T()
        } else {
            val items = local1 as List<*>
            val currentDestination = local2 as androidx.navigation.a0_2?
            val navController = local3 as androidx.navigation.f0_2
            // Each item runs its own selection scan, so the cost grows with items times hierarchy
            // depth.
            for (item in items as Iterable<NavItem>) {
                // Selected when the item's route is anywhere in the current destination's hierarchy.
                var selected = false
                // With a null destination nothing is selected and every item is drawn unselected.
                if (currentDestination != null) {
                    val hierarchy = w9.f_2.u(currentDestination).iterator()
                    while (hierarchy.hasNext()) {
                        if ((hierarchy.next() as androidx.navigation.a0_2).i == item.route) {
                            selected = true
                            break
                        }
                    }
                }
                composer.Z(-257592345)
                val selectedChanged = composer.g(selected)
                val scopeBits = dirty and 0xe
                val scopeChanged = scopeBits == 4
                val invalid = scopeChanged or selectedChanged or composer.h(navController) or composer.f(item)
                var click = composer.O()
                if (invalid || click == s0.l_2.a) {
                    click = NavItemClickLambda(selected, rowScope, navController, item)
                    composer.j0(click)
                }
                val onClick = click as Function0<Unit>
                composer.q(false)
                val icon = a1.f_2.c(920550449, NavItemIconLambda(selected, item), composer)
                val colorSchemeLocal = p0.c1_2.a
                // The indicator color comes from l1.u_2.b with 0.12f and the primary scheme color
                // .a. The icon and text colors take .a when selected and .s when not.
                var indicatorColor = l1.u_2.b(0.12f, (composer.k(colorSchemeLocal) as p0.a1_2).a)
                var selectedIconColor = (composer.k(colorSchemeLocal) as p0.a1_2).a
                val unselectedIcon = (composer.k(colorSchemeLocal) as p0.a1_2).s
                val selectedText = (composer.k(colorSchemeLocal) as p0.a1_2).a
                val unselectedText = (composer.k(colorSchemeLocal) as p0.a1_2).s
                val unspecified = l1.u_2.g
                // The defaults are built once per item, before any fallback is checked, so p3_2.y
                // runs even when no color needs replacing.
                val defaults = p3_2.y(composer.k(colorSchemeLocal) as p0.a1_2)
                // Each color that equals 16L is replaced by its matching defaults field: a for the
                // selected icon, b for the selected text, c for the indicator, d and e for the
                // unselected icon and text. For example, if scheme .a were 16L, both selected
                // colors would come from defaults.a and defaults.b.
                if (selectedIconColor == 16L) {
                    selectedIconColor = defaults.a
                }
                val selectedTextColor = if (selectedText != 16L) selectedText else defaults.b
                if (indicatorColor == 16L) {
                    indicatorColor = defaults.c
                }
                val unselectedIconColor = if (unselectedIcon != 16L) unselectedIcon else defaults.d
                val unselectedTextColor = if (unselectedText != 16L) unselectedText else defaults.e
                // Both disabled colors start from l1.u_2.g and fall back to defaults.f and
                // defaults.g only when that value equals 16L.
                val disabledIconColor = if (unspecified != 16L) unspecified else defaults.f
                val disabledTextColor = if (unspecified != 16L) unspecified else defaults.g
                // The seven resolved colors go into k4_2 in the order selected icon, selected
                // text, indicator, unselected icon, unselected text, disabled icon, disabled text.
                // scopeBits is ORed into the flags so the row scope's change state reaches t4_2.b.
                t4_2.b(
                    rowScope, selected, onClick, icon, null, false, false,
                    k4_2(
                        selectedIconColor, selectedTextColor, indicatorColor, unselectedIconColor,
                        unselectedTextColor, disabledIconColor, disabledTextColor
                    ),
                    composer, scopeBits or 0x180c00
                )
            }
        }
        return Unit
    }

    /**
     * Draws conversation themes grouped from the ConversationEntry list in local2, with an
     * optional footer text from local1, and sends the tapped theme to the callback in local3. Four
     * cases are chosen in order: footer only, loading row, grouped theme list, and a coming-soon
     * message. The grouped case builds an ordered list of theme keys and then one ThemeRow per key
     * with its entry count.
     */
    private fun conversationThemesContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as s0.o_2
        val changed = (p3 as Number).toInt()
        val entries = local2 as List<*>?
        val footer = local1 as String?
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.T()
        } else if (footer != null && (entries == null || entries.isEmpty())) {
            composer.Z(1246823064)
            val bodyStyle = (composer.k(e9_2.a) as d9_2).l
            z8_2.b(
                footer, null, (composer.k(p0.c1_2.a) as p0.a1_2).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                bodyStyle, composer, 0, 0, 65530
            )
            composer.q(false)
        } else {
            val modifierCompanion = e1.n_2.a
            // A null list with no footer shows a full-width row with padding of 12f passed to
            // a_2.l and the indicator drawn by u5_2.a.
            if (entries == null) {
                // Themes still loading.
                composer.Z(1247099119)
                val rowModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 0.0f, 12f, 1
                )
                val rowPolicy = w.h1_2.b(w.i_2.d, e1.b_2.w, composer, 6)
                val rowKeyHash = composer.P
                val rowLocals = composer.m()
                val materializedRow = e1.a_2.c(rowModifier, composer)
                val nodeFactory = d2.j_2.b
                composer.d0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.m0()
                }
                s0.d_2.X(rowPolicy, composer, d2.j_2.f)
                s0.d_2.X(rowLocals, composer, d2.j_2.e)
                val setKeyHash = d2.j_2.g
                if (composer.O || composer.O() != rowKeyHash) {
                    g0.e_2.G(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                s0.d_2.X(materializedRow, composer, d2.j_2.d)
                u5_2.a(0.0f, 0, 0, 31, 0L, 0L, null, composer)
                composer.q(true)
                composer.q(false)
            } else if (!entries.isEmpty()) {
                composer.Z(1247784312)
                val preferredOrder = he.o_2.F0(
                    arrayOf(
                        "Daily Life & Social", "Travel & Lodging", "Work & Coordination",
                        "Services & Admin", "Health & Safety"
                    )
                )
                // LinkedHashMap keeps groups in the order their first entry appears, which sets
                // the order the later steps see before any reordering.
                val byTheme = LinkedHashMap<String?, MutableList<Any?>>()
                val entryIterator = entries.iterator()
                while (entryIterator.hasNext()) {
                    val entry = entryIterator.next()
                    val theme = (entry as ConversationEntry).theme
                    // Null, empty and whitespace-only themes all go to the single null key.
                    // Entries themed "" and "  " therefore land in the same group.
                    val key = if (!theme.isNullOrBlank()) theme else null
                    var group = byTheme[key]
                    if (group == null) {
                        group = ArrayList()
                        byTheme[key] = group
                    }
                    group.add(entry)
                }
                // Known themes first in their fixed order, then the others, then entries without a theme.
                val orderedThemes = ArrayList<String?>()
                // Walking preferredOrder, not the map, gives the five known themes their fixed
                // order no matter where their entries appear in the list.
                for (theme in preferredOrder) {
                    if (byTheme.containsKey(theme)) {
                        orderedThemes.add(theme)
                    }
                }
                // Collects the non-null keys in first-seen order, so the null group is left for
                // the final step.
                val namedThemes = ArrayList<String>()
                for (key in byTheme.keys) {
                    if (key != null) {
                        namedThemes.add(key)
                    }
                }
                val otherThemes = ArrayList<String>()
                val namedCount = namedThemes.size
                var namedIndex = 0
                // A key is an other theme only when it is not one of the five preferred names. The
                // match is exact, so a differently cased name counts as another theme.
                while (namedIndex < namedCount) {
                    val key = namedThemes[namedIndex]
                    namedIndex++
                    if (!preferredOrder.contains(key)) {
                        otherThemes.add(key)
                    }
                }
                // The other themes pass through he.n_2.m1 before being appended after the
                // preferred ones. Example: entries themed "Cooking", "Travel & Lodging", blank and
                // "Daily Life & Social" give Daily Life & Social, Travel & Lodging, then the
                // he.n_2.m1 result for Cooking, then the blank group.
                orderedThemes.addAll(he.n_2.m1(otherThemes))
                // The blank-theme group always comes last, so it never sits between named themes.
                if (byTheme.containsKey(null)) {
                    orderedThemes.add(null)
                }
                val columnArrangement = w.i_2.g(16f)
                val onThemeClick = local3 as Function1<String?, Unit>
                val columnPolicy = w.s_2.a(columnArrangement, e1.b_2.z, composer, 6)
                val columnKeyHash = composer.P
                val columnLocals = composer.m()
                val materializedColumn = e1.a_2.c(modifierCompanion, composer)
                val nodeFactory = d2.j_2.b
                composer.d0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.m0()
                }
                s0.d_2.X(columnPolicy, composer, d2.j_2.f)
                s0.d_2.X(columnLocals, composer, d2.j_2.e)
                val setKeyHash = d2.j_2.g
                if (composer.O || composer.O() != columnKeyHash) {
                    g0.e_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                s0.d_2.X(materializedColumn, composer, d2.j_2.d)
                composer.Z(229888627)
                val themeCount = orderedThemes.size
                var themeIndex = 0
                // Index-based iteration over the ordered keys; each key maps back to its group in
                // byTheme.
                while (themeIndex < themeCount) {
                    val theme = orderedThemes[themeIndex]
                    themeIndex++
                    var group: List<*>? = byTheme[theme]
                    if (group == null) {
                        group = he.v_2.a
                    }
                    if (!group.isEmpty()) {
                        // Only the null key gets the "More conversations" title; named themes show
                        // their own text.
                        val title = theme ?: "More conversations"
                        val count = group.size
                        composer.Z(-1268189997)
                        // The click lambda is keyed on both the callback and the theme, so each
                        // row keeps its own SelectLambda(6, theme, onThemeClick). A null theme is
                        // passed through unchanged to the callback.
                        val invalid = composer.f(onThemeClick) or composer.f(theme)
                        var click = composer.O()
                        if (invalid || click == s0.l_2.a) {
                            click = SelectLambda(6, theme, onThemeClick)
                            composer.j0(click)
                        }
                        val onClick = click as Function0<Unit>
                        composer.q(false)
                        ThemeComponents.ThemeRow(title, count, onClick, composer, 0)
                    }
                }
                composer.q(false)
                composer.q(true)
                // In the grouped case the footer follows the theme list, with a spacer from c_2.f
                // with 8f above it.
                if (footer != null) {
                    w.c_2.b(androidx.compose.foundation.layout.c_2.f(modifierCompanion, 8f), composer)
                    val bodyStyle = (composer.k(e9_2.a) as d9_2).l
                    z8_2.b(
                        footer, null, (composer.k(p0.c1_2.a) as p0.a1_2).w, 0L, null, null, null, 0L, null, 0L, 0, false,
                        0, 0, bodyStyle, composer, 0, 0, 65530
                    )
                }
                composer.q(false)
            } else {
                // Reached when the list is empty and no footer is set; the text uses the scheme's
                // .s color.
                composer.Z(1247451279)
                val bodyStyle = (composer.k(e9_2.a) as d9_2).l
                z8_2.b(
                    "Conversation themes coming soon.", null, (composer.k(p0.c1_2.a) as p0.a1_2).s, 0L, null, null,
                    null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530
                )
                composer.q(false)
            }
        }
        return Unit
    }

    /**
     * Draws one conversation line: the speaker, a row with the line text and a play or speak
     * button, then the translation and an optional note. local1 is the ConversationLine, local2
     * the playback toggle and local3 the speak action used when the line has no audio.
     */
    private fun conversationLineContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as s0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.T()
        } else {
            // The same 12f value sets spacing both between column children and between the text
            // and the button in the row.
            val spacing = 12f
            val columnArrangement = w.i_2.g(spacing)
            val line = local1 as ConversationLine
            val onPlaybackToggle = local2 as Function0<Unit>
            val onSpeak = local3 as Function0<Unit>
            val columnPolicy = w.s_2.a(columnArrangement, e1.b_2.z, composer, 6)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val modifierCompanion = e1.n_2.a
            val materializedColumn = e1.a_2.c(modifierCompanion, composer)
            val nodeFactory = d2.j_2.b
            composer.d0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = d2.j_2.f
            // Every layout block in this file uses this order: measure policy, then locals, then
            // the key hash only when composer.O is true or composer.O() differs from it, then the
            // modifier from e1.a_2.c.
            s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
            val setLocals = d2.j_2.e
            s0.d_2.X(columnLocals, composer, setLocals)
            val setKeyHash = d2.j_2.g
            if (composer.O || composer.O() != columnKeyHash) {
                g0.e_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = d2.j_2.d
            s0.d_2.X(materializedColumn, composer, setModifier)
            val speaker = line.speaker
            val typographyLocal = e9_2.a
            // The speaker name uses the .n typography style and the primary scheme color .a.
            val speakerStyle = (composer.k(typographyLocal) as d9_2).n
            val colorSchemeLocal = p0.c1_2.a
            z8_2.b(
                speaker, null, (composer.k(colorSchemeLocal) as p0.a1_2).a, 0L, null, null, null, 0L, null, 0L, 0, false,
                0, 0, speakerStyle, composer, 0, 0, 65530
            )
            val rowModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
            // The row is full width and uses e1.b_2.x for vertical alignment, so the button lines
            // up against the text block.
            val rowPolicy = w.h1_2.b(w.i_2.g(spacing), e1.b_2.x, composer, 54)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val materializedRow = e1.a_2.c(rowModifier, composer)
            composer.d0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            s0.d_2.X(rowPolicy, composer, setMeasurePolicy)
            s0.d_2.X(rowLocals, composer, setLocals)
            if (composer.O || composer.O() != rowKeyHash) {
                g0.e_2.G(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            s0.d_2.X(materializedRow, composer, setModifier)
            val text = line.text
            val textStyle = (composer.k(typographyLocal) as d9_2).h
            val bold = r2.r_2.i
            // Weight must be positive. With the constant 1.0 the line text takes the row width
            // left over after the button, and the true flag is passed to LayoutWeightElement.
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            z8_2.b(
                text, LayoutWeightElement(1.0f, true), 0L, 0L, null, bold, null, 0L, null, 0L, 0, false, 0, 0, textStyle,
                composer, 196608, 0, 65500
            )
            val audioUrl = line.audioUrl
            // Any non-blank audio URL gets AudioComponents.PlayButton with "Play line" and "Stop
            // line" labels wired to the playback toggle. Null or blank URLs fall back to the speak
            // button below.
            if (!audioUrl.isNullOrBlank()) {
                composer.Z(1673021760)
                AudioComponents.PlayButton(
                    line.audioUrl, null, "Play line", "Stop line", null, false, null, 0.0f, onPlaybackToggle,
                    composer, 3456, 242
                )
                composer.q(false)
            } else {
                composer.Z(1673333775)
                // With no recorded audio the icon button calls onSpeak and shows
                // ConversationSingletons.replayButtonContent.
                p3_2.k(onSpeak, null, false, null, ConversationSingletons.replayButtonContent, composer, 196608, 30)
                composer.q(false)
            }
            composer.q(true)
            val translation = line.translation
            val translationStyle = (composer.k(typographyLocal) as d9_2).k
            z8_2.b(
                translation, null, (composer.k(colorSchemeLocal) as p0.a1_2).s, 0L, null, null, null, 0L, null, 0L, 0,
                false, 0, 0, translationStyle, composer, 0, 0, 65530
            )
            // A null note adds nothing, but an empty or blank note still draws its text element.
            // The r2.n_2(1) argument applies only to this text.
            val note = line.note
            composer.Z(-1260993613)
            if (note != null) {
                val noteStyle = (composer.k(typographyLocal) as d9_2).l
                z8_2.b(
                    note, null, (composer.k(colorSchemeLocal) as p0.a1_2).s, 0L, r2.n_2(1), null, null, 0L, null, 0L, 0,
                    false, 0, 0, noteStyle, composer, 0, 0, 65514
                )
            }
            composer.q(false)
            composer.q(true)
        }
        return Unit
    }

    /**
     * Draws the speaking practice card from the SpeakingPracticeViewModel in local1, the finish
     * callback in local2 and the SpeakingUiState holder in local3. It shows a title and subtitle,
     * the progress summary, an optional retry button and a primary button. Both buttons route
     * through SpeakingActionLambda over the same view model and callback, told apart by the
     * selector 0 or 1.
     */
    private fun speakingCardContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as s0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.T()
        } else {
            val padding = 20f
            val modifierCompanion = e1.n_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifierCompanion, padding, padding)
            val columnArrangement = w.i_2.g(16f)
            val viewModel = local1 as SpeakingPracticeViewModel
            val onFinish = local2 as Function0<Unit>
            // uiState.value is cast to SpeakingUiState each time it is read, so every field below
            // reflects the holder's value at that read.
            val uiState = local3 as d2_2<*>
            val alignStart = e1.b_2.z
            val columnPolicy = w.s_2.a(columnArrangement, alignStart, composer, 6)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val materializedColumn = e1.a_2.c(paddedModifier, composer)
            val nodeFactory = d2.j_2.b
            composer.d0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = d2.j_2.f
            s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
            val setLocals = d2.j_2.e
            s0.d_2.X(columnLocals, composer, setLocals)
            val setKeyHash = d2.j_2.g
            if (composer.O || composer.O() != columnKeyHash) {
                g0.e_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = d2.j_2.d
            s0.d_2.X(materializedColumn, composer, setModifier)
            val headerPolicy = w.s_2.a(w.i_2.g(4f), alignStart, composer, 6)
            val headerKeyHash = composer.P
            val headerLocals = composer.m()
            val materializedHeader = e1.a_2.c(modifierCompanion, composer)
            composer.d0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            s0.d_2.X(headerPolicy, composer, setMeasurePolicy)
            s0.d_2.X(headerLocals, composer, setLocals)
            if (composer.O || composer.O() != headerKeyHash) {
                g0.e_2.G(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            s0.d_2.X(materializedHeader, composer, setModifier)
            val typographyLocal = e9_2.a
            val titleStyle = (composer.k(typographyLocal) as d9_2).h
            z8_2.b(
                "Speaking practice", null, 0L, 0L, null, r2.r_2.i, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                composer, 196614, 0, 65502
            )
            // Only a positive goal is stated. dailyGoal 5 gives "Aim for 5 sentences a day to stay
            // sharp.", while 0 or a negative goal gives the warm-up text.
            val subtitle = if ((uiState.value as SpeakingUiState).dailyGoal > 0) {
                "Aim for " + (uiState.value as SpeakingUiState).dailyGoal + " sentences a day to stay sharp."
            } else {
                "Warm up your pronunciation whenever you're ready."
            }
            val bodyStyle = (composer.k(typographyLocal) as d9_2).l
            z8_2.b(
                subtitle, null, (composer.k(p0.c1_2.a) as p0.a1_2).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                0, bodyStyle, composer, 0, 0, 65530
            )
            // A spacer from c_2.f with 12f separates the subtitle from
            // PracticeComponents.ProgressSummary, which gets the whole state.
            w.c_2.b(androidx.compose.foundation.layout.c_2.f(modifierCompanion, 12f), composer)
            PracticeComponents.ProgressSummary(uiState.value as SpeakingUiState, composer, 0)
            composer.q(true)
            composer.Z(1121685004)
            // The retry button is drawn only while showRetry is true, and it appears above the
            // primary button.
            val showRetry = (uiState.value as SpeakingUiState).showRetry
            val emptyValue = s0.l_2.a
            if (showRetry) {
                composer.Z(1121687515)
                // The retry lambda is rebuilt when the view model or finish callback changes,
                // using composer.h for the view model and composer.f for the callback.
                val invalid = composer.h(viewModel) or composer.f(onFinish)
                var retry = composer.O()
                if (invalid || retry == emptyValue) {
                    retry = SpeakingActionLambda(viewModel, onFinish, 0)
                    composer.j0(retry)
                }
                val onRetry = retry as Function0<Unit>
                composer.q(false)
                // Enabled is the inverse of isBusy, so both buttons are disabled together while
                // work is running. They share the same full-width modifier with 52f passed to
                // c_2.g.
                p3_2.b(
                    onRetry,
                    androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 52f, Float.NaN
                    ),
                    !(uiState.value as SpeakingUiState).isBusy, null, null, null, null, null,
                    SpeakingSingletons.retryButtonContent, composer, 805306416, 504
                )
            }
            composer.q(false)
            composer.Z(1121704517)
            // The primary lambda uses the same checks as retry but selector 1, so the two buttons
            // never share a stored lambda.
            val invalid = composer.h(viewModel) or composer.f(onFinish)
            var primary = composer.O()
            if (invalid || primary == emptyValue) {
                primary = SpeakingActionLambda(viewModel, onFinish, 1)
                composer.j0(primary)
            }
            val onPrimary = primary as Function0<Unit>
            composer.q(false)
            p3_2.b(
                onPrimary,
                androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 52f, Float.NaN
                ),
                !(uiState.value as SpeakingUiState).isBusy, null, null, null, null, null,
                a1.f_2.c(-1777242675, StateContentLambda(uiState, 7), composer), composer, 805306416, 504
            )
            composer.q(true)
        }
        return Unit
    }

    /**
     * Passes the word list in local1, the selected value in local2 and the onSelect and onRemove
     * callbacks of the WordListActions in local3 to WordListComponents.WordList.
     */
    private fun itemContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as s0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.T()
        } else {
            val items = local1 as List<*>
            val selected = local2 as String?
            val actions = local3 as WordListActions
            WordListComponents.WordList(items, selected, actions.onSelect, actions.onRemove, composer, 0)
        }
        return Unit
    }

    /**
     * Chooses the body by kind. Kinds 0 to 3 and any value outside 0 to 10 run inline, and 4 to 10
     * delegate to the private methods. Each branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Shared by the inline branches: the base modifier and the s0.l_2.a value that stored
        // lambdas are compared against.
        val modifierCompanion = e1.n_2.a
        val emptyValue = s0.l_2.a
        return when (kind) {
            // Draws the tab indicator. p1 is the list of tab positions, local1 the pager state,
            // local2 a lookup of measured text widths and local3 the density object used to turn a
            // width into dp.
            0 -> {
                // Tab indicator sized to the tab's text width plus padding.
                val tabPositions = p1 as List<*>
                val composer = p2 as s0.o_2
                val pagerState = local1 as z.z_2
                // An empty position list draws nothing. The index from pagerState.i() is not
                // range-checked, so it must be a valid position.
                if (!tabPositions.isEmpty()) {
                    val tabPosition = tabPositions[pagerState.i()] as f8_2
                    val textWidth = (local2 as c1.a0_2<*, *>)[pagerState.i()] as Int?
                    if (textWidth != null) {
                        // The text width goes through local3.I and gets 16 added. A text
                        // converting to 64 gives 80, which y.z_2.d then combines with the tab's
                        // own width b to give indicatorWidth.
                        val widthDp = (local3 as y2.d_2).I(textWidth) + 16
                        val minWidth = y2.h(widthDp)
                        val tabWidth = tabPosition.b
                        val indicatorWidth = (y.z_2.d(minWidth, y2.h(tabWidth)) as y2.h).a
                        val tabLeft = tabPosition.a
                        // Centers the indicator inside its tab. With tab left a = 100, tab width b
                        // = 120 and indicator width 80, the offset is (120 - 80) / 2 + 100 = 120.
                        val indicatorOffset = (tabPosition.b - indicatorWidth) / 2 + tabLeft
                        val indicatorModifier = androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.o(
                                androidx.compose.foundation.layout.a_2.h(
                                    androidx.compose.foundation.layout.c_2.r(
                                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                                        e1.b_2.i, 2
                                    ),
                                    indicatorOffset
                                ),
                                indicatorWidth
                            ),
                            3f
                        )
                        // The same c0.c_2(50f) corner value is used for all four corners of the
                        // shape passed to x7.a_2.j.
                        val corner = c0.c_2(50f)
                        // The box behind the indicator is filled with the scheme's primary color
                        // .a through foundation a_2.a, with l1.l0.a as the last argument.
                        w.n_2.a(
                            androidx.compose.foundation.a_2.a(
                                x7.a_2.j(indicatorModifier, c0.d_2(corner, corner, corner, corner)),
                                (composer.k(p0.c1_2.a) as p0.a1_2).a, l1.l0.a
                            ),
                            composer, 0
                        )
                    }
                }
                Unit
            }
            // Draws a lookup result card for the LookupMode in local1, the LookupState in local2
            // and the nullable TranslationResponse in local3. A header row with the title comes
            // first, then one body chosen in the order loading, error, translation result,
            // dictionary placeholder.
            1 -> {
                val composer = p2 as s0.o_2
                val changed = (p3 as Number).toInt()
                val centerVertically = e1.b_2.x
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    val mode = local1 as LookupMode
                    val lookupState = local2 as LookupState
                    val error = lookupState.error
                    val response = local3 as TranslationResponse?
                    val boxPolicy = w.n_2.e(e1.b_2.a, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val materializedBox = e1.a_2.c(fullWidth, composer)
                    val nodeFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = d2.j_2.f
                    s0.d_2.X(boxPolicy, composer, setMeasurePolicy)
                    val setLocals = d2.j_2.e
                    s0.d_2.X(boxLocals, composer, setLocals)
                    val setKeyHash = d2.j_2.g
                    if (composer.O || composer.O() != boxKeyHash) {
                        g0.e_2.G(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = d2.j_2.d
                    s0.d_2.X(materializedBox, composer, setModifier)
                    val contentWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    val horizontalPadding = 12f
                    val largeSpacing = 16f
                    // Padding of 12f and 16f is passed to a_2.m in the order horizontal, vertical,
                    // horizontal, vertical.
                    val contentModifier = androidx.compose.foundation.layout.a_2.m(
                        contentWidth, horizontalPadding, largeSpacing, horizontalPadding, largeSpacing
                    )
                    val itemSpacing = 8f
                    val columnArrangement = w.i_2.g(itemSpacing)
                    val alignStart = e1.b_2.z
                    val columnPolicy = w.s_2.a(columnArrangement, alignStart, composer, 6)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val materializedColumn = e1.a_2.c(contentModifier, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(columnLocals, composer, setLocals)
                    if (composer.O || composer.O() != columnKeyHash) {
                        g0.e_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    s0.d_2.X(materializedColumn, composer, setModifier)
                    val headerArrangement = w.i_2.g(itemSpacing)
                    // The header row's modifier takes 32f in the third padding slot of a_2.n and
                    // leaves the others at zero.
                    val headerModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, 0.0f, 0.0f, 32f, 0.0f, 11)
                    val headerPolicy = w.h1_2.b(headerArrangement, centerVertically, composer, 54)
                    val headerKeyHash = composer.P
                    val headerLocals = composer.m()
                    val materializedHeader = e1.a_2.c(headerModifier, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(headerPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(headerLocals, composer, setLocals)
                    if (composer.O || composer.O() != headerKeyHash) {
                        g0.e_2.G(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    s0.d_2.X(materializedHeader, composer, setModifier)
                    val title = if (mode == LookupMode.DICTIONARY) lookupState.displayText() else lookupState.displayText()
                    val titleStyle = p3_2.z(composer).g
                    val bold = r2.r_2.i
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // The title takes the remaining header width through a weight of 1.0 with
                    // false for the second flag, and is drawn bold.
                    z8_2.b(
                        title, LayoutWeightElement(1.0f, false), 0L, 0L, null, bold, null, 0L, null, 0L, 0, false,
                        0, 0, titleStyle, composer, 196608, 0, 65500
                    )
                    composer.Z(1964246040)
                    composer.q(false)
                    composer.q(true)
                    composer.Z(219934855)
                    val translationMode = LookupMode.TRANSLATION
                    // The "Translation" label is drawn only in translation mode, in the .n style
                    // and primary color from p3_2.
                    if (mode == translationMode) {
                        val labelStyle = p3_2.z(composer).n
                        z8_2.b(
                            "Translation", null, p3_2.w(composer).a, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                            0, labelStyle, composer, 6, 0, 65530
                        )
                    }
                    composer.q(false)
                    // Loading is checked first, so a spinner with "Looking up…" hides any error or
                    // result while isLoading is true.
                    if (lookupState.isLoading.value as Boolean) {
                        composer.Z(-1771578954)
                        val loadingPolicy = w.h1_2.b(w.i_2.g(itemSpacing), centerVertically, composer, 54)
                        val loadingKeyHash = composer.P
                        val loadingLocals = composer.m()
                        val materializedLoading = e1.a_2.c(modifierCompanion, composer)
                        composer.d0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.m0()
                        }
                        s0.d_2.X(loadingPolicy, composer, setMeasurePolicy)
                        s0.d_2.X(loadingLocals, composer, setLocals)
                        if (composer.O || composer.O() != loadingKeyHash) {
                            g0.e_2.G(loadingKeyHash, composer, loadingKeyHash, setKeyHash)
                        }
                        s0.d_2.X(materializedLoading, composer, setModifier)
                        val spinnerModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, largeSpacing)
                        // The spinner uses the modifier built from c_2.k with 16f and the primary
                        // color from p3_2.w, with 2f as its first argument.
                        u5_2.a(2f, 0, 390, 24, p3_2.w(composer).a, 0L, spinnerModifier, composer)
                        val loadingStyle = p3_2.z(composer).k
                        z8_2.b(
                            "Looking up\u2026", null, p3_2.w(composer).s, 0L, null, null, null, 0L, null, 0L, 0, false,
                            0, 0, loadingStyle, composer, 6, 0, 65530
                        )
                        composer.q(true)
                        composer.q(false)
                    } else if ((error.value as String?) != null) {
                        composer.Z(-1770734886)
                        val errorValue = error.value as String?
                        val errorText = errorValue ?: "Lookup unavailable"
                        val errorStyle = p3_2.z(composer).k
                        z8_2.b(
                            errorText, null, p3_2.w(composer).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            errorStyle, composer, 0, 0, 65530
                        )
                        composer.q(false)
                    } else if (mode == translationMode) {
                        composer.Z(-1770285045)
                        val segments = response?.segments
                        val segmentItems: Iterable<*> = segments ?: he.v_2.a
                        val parsedSegments = ArrayList<Any?>()
                        val segmentIterator = segmentItems.iterator()
                        if (segmentIterator.hasNext()) {
                            segmentIterator.next()!!.javaClass
                            throw ClassCastException()
                        }
                        val alternatives = ArrayList<String>()
                        val parsedIterator = parsedSegments.iterator()
                        if (parsedIterator.hasNext()) {
                            parsedIterator.next()!!.javaClass
                            throw ClassCastException()
                        }
                        val primary = he.n_2.a1(alternatives)
                        val extras = he.n_2.o1(he.n_2.W0(alternatives, 1), 2)
                        val resultPolicy = w.s_2.a(w.i_2.g(itemSpacing), alignStart, composer, 6)
                        val resultKeyHash = composer.P
                        val resultLocals = composer.m()
                        val materializedResult = e1.a_2.c(modifierCompanion, composer)
                        composer.d0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.m0()
                        }
                        s0.d_2.X(resultPolicy, composer, setMeasurePolicy)
                        s0.d_2.X(resultLocals, composer, setLocals)
                        if (composer.O || composer.O() != resultKeyHash) {
                            g0.e_2.G(resultKeyHash, composer, resultKeyHash, setKeyHash)
                        }
                        s0.d_2.X(materializedResult, composer, setModifier)
                        // When primary is null or blank, the response message is shown instead. A
                        // null response or null message gives "Translation unavailable".
                        if (!primary.isNullOrBlank()) {
                            composer.Z(764988837)
                            z8_2.b(
                                primary, null, 0L, 0L, null, bold, null, 0L, null, 0L, 0, false, 0, 0,
                                p3_2.z(composer).h, composer, 196608, 0, 65502
                            )
                            composer.q(false)
                        } else {
                            composer.Z(765314771)
                            val message = response?.message ?: "Translation unavailable"
                            val messageStyle = p3_2.z(composer).k
                            z8_2.b(
                                message, null, p3_2.w(composer).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                messageStyle, composer, 0, 0, 65530
                            )
                            composer.q(false)
                        }
                        composer.Z(1964363919)
                        // The extras column is added only when there is at least one extra, with
                        // 4f spacing between rows.
                        if (!extras.isEmpty()) {
                            val extrasPolicy = w.s_2.a(w.i_2.g(4f), alignStart, composer, 6)
                            val extrasKeyHash = composer.P
                            val extrasLocals = composer.m()
                            val materializedExtras = e1.a_2.c(modifierCompanion, composer)
                            composer.d0()
                            if (composer.O) {
                                composer.l(nodeFactory)
                            } else {
                                composer.m0()
                            }
                            s0.d_2.X(extrasPolicy, composer, setMeasurePolicy)
                            s0.d_2.X(extrasLocals, composer, setLocals)
                            if (composer.O || composer.O() != extrasKeyHash) {
                                g0.e_2.G(extrasKeyHash, composer, extrasKeyHash, setKeyHash)
                            }
                            s0.d_2.X(materializedExtras, composer, setModifier)
                            composer.Z(410091375)
                            // Each extra gets its own row with a bullet in the primary color,
                            // followed by the extra text in the scheme's .q color.
                            for (extra in extras) {
                                val bulletPolicy = w.h1_2.b(w.i_2.a, centerVertically, composer, 48)
                                val bulletKeyHash = composer.P
                                val bulletLocals = composer.m()
                                val materializedBullet = e1.a_2.c(modifierCompanion, composer)
                                val bulletFactory = d2.j_2.b
                                composer.d0()
                                if (composer.O) {
                                    composer.l(bulletFactory)
                                } else {
                                    composer.m0()
                                }
                                s0.d_2.X(bulletPolicy, composer, d2.j_2.f)
                                s0.d_2.X(bulletLocals, composer, d2.j_2.e)
                                val setBulletKeyHash = d2.j_2.g
                                if (composer.O || composer.O() != bulletKeyHash) {
                                    g0.e_2.G(bulletKeyHash, composer, bulletKeyHash, setBulletKeyHash)
                                }
                                s0.d_2.X(materializedBullet, composer, d2.j_2.d)
                                val typographyLocal = e9_2.a
                                val bulletStyle = (composer.k(typographyLocal) as d9_2).k
                                val colorSchemeLocal = p0.c1_2.a
                                val bulletColor = (composer.k(colorSchemeLocal) as p0.a1_2).a
                                z8_2.b(
                                    "\u2022",
                                    androidx.compose.foundation.layout.a_2.n(modifierCompanion, 0.0f, 0.0f, 6f, 0.0f, 11),
                                    bulletColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bulletStyle,
                                    composer, 54, 0, 65528
                                )
                                val extraStyle = (composer.k(typographyLocal) as d9_2).k
                                z8_2.b(
                                    extra, null, (composer.k(colorSchemeLocal) as p0.a1_2).q, 0L, null, null, null, 0L,
                                    null, 0L, 0, false, 0, 0, extraStyle, composer, 0, 0, 65530
                                )
                                composer.q(true)
                            }
                            composer.q(false)
                            composer.q(true)
                        }
                        composer.q(false)
                        // The credit line is drawn in every translation result, including when
                        // only the unavailable message is shown.
                        val creditStyle = (composer.k(e9_2.a) as d9_2).o
                        z8_2.b(
                            "Powered by MyMemory", null, (composer.k(p0.c1_2.a) as p0.a1_2).s, 0L, null, null, null,
                            0L, null, 0L, 0, false, 0, 0, creditStyle, composer, 0, 0, 65530
                        )
                        composer.q(true)
                        composer.q(false)
                    } else {
                        // Any mode other than translation that is not loading and has no error
                        // reaches this branch and always shows "No dictionary data available". The
                        // x2.i_2(5) argument applies only to this text.
                        composer.Z(-1763528254)
                        val emptyStyle = p3_2.z(composer).k
                        z8_2.b(
                            "No dictionary data available", null, p3_2.w(composer).s, 0L, null, null, null, 0L,
                            x2.i_2(5), 0L, 0, false, 0, 0, emptyStyle, composer, 6, 0, 65018
                        )
                        composer.q(false)
                    }
                    composer.q(true)
                    composer.q(true)
                }
                Unit
            }
            // Draws the recent searches panel. local1 is the clear action, local2 the list of
            // search strings, and local3 the callback that gets the tapped search.
            2 -> {
                val composer = p2 as s0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    val padding = 20f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifierCompanion, padding, padding)
                    val columnArrangement = w.i_2.g(16f)
                    val onClear = local1 as Function0<Unit>
                    val searches = local2 as List<String>
                    val onSearchClick = local3 as Function1<String, Unit>
                    val alignStart = e1.b_2.z
                    val columnPolicy = w.s_2.a(columnArrangement, alignStart, composer, 6)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val materializedColumn = e1.a_2.c(paddedModifier, composer)
                    val nodeFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = d2.j_2.f
                    s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = d2.j_2.e
                    s0.d_2.X(columnLocals, composer, setLocals)
                    val setKeyHash = d2.j_2.g
                    if (composer.O || composer.O() != columnKeyHash) {
                        g0.e_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = d2.j_2.d
                    s0.d_2.X(materializedColumn, composer, setModifier)
                    val headerModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    // The header row spans the width and places the "RECENT SEARCHES" label and
                    // the clear button with arrangement w.i_2.f.
                    val headerPolicy = w.h1_2.b(w.i_2.f, e1.b_2.x, composer, 54)
                    val headerKeyHash = composer.P
                    val headerLocals = composer.m()
                    val materializedHeader = e1.a_2.c(headerModifier, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(headerPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(headerLocals, composer, setLocals)
                    if (composer.O || composer.O() != headerKeyHash) {
                        g0.e_2.G(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    s0.d_2.X(materializedHeader, composer, setModifier)
                    val labelStyle = (composer.k(e9_2.a) as d9_2).n
                    z8_2.b(
                        "RECENT SEARCHES", null, (composer.k(p0.c1_2.a) as p0.a1_2).a, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 65530
                    )
                    // The clear button calls onClear directly, with no stored lambda. Its icon is
                    // ComponentSingletons.clearButtonContent.
                    p3_2.k(
                        onClear, androidx.compose.foundation.layout.c_2.k(modifierCompanion, 30f), false, null,
                        ComponentSingletons.clearButtonContent, composer, 196656, 28
                    )
                    composer.q(true)
                    val gridPolicy = w.s_2.a(w.i_2.g(10f), alignStart, composer, 6)
                    val gridKeyHash = composer.P
                    val gridLocals = composer.m()
                    val materializedGrid = e1.a_2.c(modifierCompanion, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(gridPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(gridLocals, composer, setLocals)
                    if (composer.O || composer.O() != gridKeyHash) {
                        g0.e_2.G(gridKeyHash, composer, gridKeyHash, setKeyHash)
                    }
                    s0.d_2.X(materializedGrid, composer, setModifier)
                    composer.Z(-1460468172)
                    // Searches laid out two per row.
                    val rows = he.n_2.y1(searches, 2, 2)
                    val rowCount = rows.size
                    var rowIndex = 0
                    while (rowIndex < rowCount) {
                        val row = rows[rowIndex] as List<String>
                        rowIndex++
                        val rowModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                        val chipSpacing = 12f
                        val rowPolicy = w.h1_2.b(w.i_2.g(chipSpacing), e1.b_2.w, composer, 6)
                        val rowKeyHash = composer.P
                        val rowLocals = composer.m()
                        val materializedRow = e1.a_2.c(rowModifier, composer)
                        val rowFactory = d2.j_2.b
                        composer.d0()
                        if (composer.O) {
                            composer.l(rowFactory)
                        } else {
                            composer.m0()
                        }
                        s0.d_2.X(rowPolicy, composer, d2.j_2.f)
                        s0.d_2.X(rowLocals, composer, d2.j_2.e)
                        val setRowKeyHash = d2.j_2.g
                        if (composer.O || composer.O() != rowKeyHash) {
                            g0.e_2.G(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
                        }
                        s0.d_2.X(materializedRow, composer, d2.j_2.d)
                        composer.Z(-1148604149)
                        // Each chip has weight 1.0, so chips in the same row share its width
                        // equally.
                        for (search in row) {
                            if (!(1.0f > 0.0)) {
                                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                            }
                            val weight = LayoutWeightElement(1.0f, true)
                            composer.Z(214213764)
                            // A chip's lambda is keyed on the callback and its own text, so
                            // SelectLambda(3, search, onSearchClick) passes the text of the chip
                            // that was tapped.
                            val invalid = composer.f(onSearchClick) or composer.f(search)
                            var click = composer.O()
                            if (invalid || click == emptyValue) {
                                click = SelectLambda(3, search, onSearchClick)
                                composer.j0(click)
                            }
                            val onClick = click as Function0<Unit>
                            composer.q(false)
                            // The chip's click is attached through foundation a_2.d on the
                            // weighted modifier. Its text comes from TextContentLambda(search, 4),
                            // with the shape from c0.e_2.a(12f).
                            v7.a(
                                androidx.compose.foundation.a_2.d(weight, false, null, null, onClick, 7),
                                c0.e_2.a(chipSpacing), p0.c1_2.g(composer.k(p0.c1_2.a) as p0.a1_2, 2f), 0L, 0.0f, 0.0f,
                                null, a1.f_2.c(160859175, TextContentLambda(search, 4), composer), composer, 12582912, 120
                            )
                        }
                        composer.q(false)
                        composer.Z(-1148576695)
                        // A lone chip gets a spacer of equal weight beside it, so it keeps half
                        // the row width like the chips in full rows instead of stretching across
                        // it.
                        if (row.size == 1) {
                            if (!(1.0f > 0.0)) {
                                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                            }
                            w.c_2.b(LayoutWeightElement(1.0f, true), composer)
                        }
                        composer.q(false)
                        composer.q(true)
                    }
                    composer.q(false)
                    composer.q(true)
                    composer.q(true)
                }
                Unit
            }
            // Draws an audiobook card for the AudiobookItem in local3: a cover, then title,
            // optional playing icon, subtitle, description and duration, then a progress bar below
            // when there is progress. local1 and local2 are both passed to foundation a_2.e to
            // build the card's modifier.
            3 -> {
                val composer = p2 as s0.o_2
                val changed = (p3 as Number).toInt()
                val alignStart = e1.b_2.z
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    val cardModifier = androidx.compose.foundation.a_2.e(
                        modifierCompanion, local1 as Function0<Unit>, local2 as Function0<Unit>
                    )
                    val item = local3 as AudiobookItem
                    val columnPolicy = w.s_2.a(w.i_2.c, alignStart, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val materializedColumn = e1.a_2.c(cardModifier, composer)
                    val nodeFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = d2.j_2.f
                    s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = d2.j_2.e
                    s0.d_2.X(columnLocals, composer, setLocals)
                    val setKeyHash = d2.j_2.g
                    if (composer.O || composer.O() != columnKeyHash) {
                        g0.e_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = d2.j_2.d
                    s0.d_2.X(materializedColumn, composer, setModifier)
                    val rowWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    // AudiobookDimens.spacing sets both paddings of the top row and the width of
                    // the gap between the cover and the details.
                    val spacing = AudiobookDimens.spacing
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(rowWidth, spacing, spacing)
                    val rowPolicy = w.h1_2.b(w.i_2.a, e1.b_2.w, composer, 0)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val materializedRow = e1.a_2.c(rowModifier, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(rowLocals, composer, setLocals)
                    if (composer.O || composer.O() != rowKeyHash) {
                        g0.e_2.G(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    s0.d_2.X(materializedRow, composer, setModifier)
                    val coverBytes = item.coverImage
                    val title = item.title
                    // Undecodable cover data falls back to no image.
                    val cover: l1.h? = if (coverBytes != null) {
                        // BitmapFactory.decodeByteArray returns null for data it cannot decode,
                        // and runCatching turns any exception into null as well, so a bad cover
                        // gives a null image and the card still draws.
                        runCatching {
                            val bitmap: Bitmap? = BitmapFactory.decodeByteArray(coverBytes, 0, coverBytes.size)
                            if (bitmap != null) {
                                l1.h(bitmap)
                            } else {
                                null
                            }
                        }.getOrNull()
                    } else {
                        null
                    }
                    // The cover is sized from AudiobookDimens.coverWidth and coverHeight. Its
                    // content description is the title plus " cover", so "Dune" gives "Dune
                    // cover", and a null image is passed through as it is.
                    AudioComponents.CoverImage(
                        androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.o(modifierCompanion, AudiobookDimens.coverWidth),
                            AudiobookDimens.coverHeight
                        ),
                        null, cover, title + " cover", 0.0f, null, composer, 6, 50
                    )
                    w.c_2.b(androidx.compose.foundation.layout.c_2.o(modifierCompanion, AudiobookDimens.spacing), composer)
                    val detailsModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    val detailsPolicy = w.s_2.a(w.i_2.c, alignStart, composer, 0)
                    val detailsKeyHash = composer.P
                    val detailsLocals = composer.m()
                    val materializedDetails = e1.a_2.c(detailsModifier, composer)
                    val detailsFactory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(detailsFactory)
                    } else {
                        composer.m0()
                    }
                    val setDetailsPolicy = d2.j_2.f
                    s0.d_2.X(detailsPolicy, composer, setDetailsPolicy)
                    val setDetailsLocals = d2.j_2.e
                    s0.d_2.X(detailsLocals, composer, setDetailsLocals)
                    val setDetailsKeyHash = d2.j_2.g
                    if (composer.O || composer.O() != detailsKeyHash) {
                        g0.e_2.G(detailsKeyHash, composer, detailsKeyHash, setDetailsKeyHash)
                    }
                    val setDetailsModifier = d2.j_2.d
                    s0.d_2.X(materializedDetails, composer, setDetailsModifier)
                    val centerVertically = e1.b_2.x
                    val titleRowPolicy = w.h1_2.b(w.i_2.a, centerVertically, composer, 48)
                    val titleRowKeyHash = composer.P
                    val titleRowLocals = composer.m()
                    val materializedTitleRow = e1.a_2.c(modifierCompanion, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(detailsFactory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(titleRowPolicy, composer, setDetailsPolicy)
                    s0.d_2.X(titleRowLocals, composer, setDetailsLocals)
                    if (composer.O || composer.O() != titleRowKeyHash) {
                        g0.e_2.G(titleRowKeyHash, composer, titleRowKeyHash, setDetailsKeyHash)
                    }
                    s0.d_2.X(materializedTitleRow, composer, setDetailsModifier)
                    val titleStyle = p3_2.z(composer).h
                    val semiBold = r2.r_2.u
                    val titleColor = p3_2.w(composer).q
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // The title gets weight 1.0 so the playing icon stays at the row's end, and it
                    // is drawn semi-bold with 2 passed in two of its limit slots.
                    z8_2.b(
                        title, LayoutWeightElement(1.0f, true), titleColor, 0L, null, semiBold, null, 0L, null, 0L, 2,
                        false, 2, 0, titleStyle, composer, 196608, 3120, 55256
                    )
                    composer.Z(682673931)
                    // The playing icon and the 8f spacer before it are added only while
                    // item.isPlaying is true.
                    if (item.isPlaying) {
                        w.c_2.b(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 8f), composer)
                        val playingIcon = v1.c_2.P()
                        val iconTint = p3_2.w(composer).a
                        v2_2.b(
                            playingIcon, "Playing", androidx.compose.foundation.layout.c_2.k(modifierCompanion, 20f),
                            iconTint, composer, 432, 0
                        )
                    }
                    composer.q(false)
                    composer.q(true)
                    var subtitle = item.subtitle
                    // Blank subtitles are treated like null, so a subtitle of only spaces adds no
                    // spacer or text.
                    if (subtitle.isNullOrBlank()) {
                        subtitle = null
                    }
                    composer.Z(1695244719)
                    if (subtitle != null) {
                        w.c_2.b(androidx.compose.foundation.layout.c_2.f(modifierCompanion, 6f), composer)
                        val subtitleStyle = p3_2.z(composer).k
                        z8_2.b(
                            subtitle, null, p3_2.w(composer).s, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                            subtitleStyle, composer, 0, 3120, 55290
                        )
                    }
                    composer.q(false)
                    val description = item.description
                    composer.Z(1695260728)
                    // Only a null description is left out; an empty description still adds its
                    // spacer and text.
                    if (description != null) {
                        w.c_2.b(androidx.compose.foundation.layout.c_2.f(modifierCompanion, 8f), composer)
                        val descriptionStyle = p3_2.z(composer).l
                        z8_2.b(
                            description, null, p3_2.w(composer).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            descriptionStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.q(false)
                    val exactDuration = item.durationMs
                    // The exact duration wins when present. With durationMs null and
                    // estimatedDurationMs 90000, the text comes from d7.i_2.n(90000). With both
                    // null no duration line is drawn, and the label is "Duration: " plus the
                    // formatted text.
                    var durationText: String? = if (exactDuration != null) d7.i_2.n(exactDuration.toLong()) else null
                    if (durationText == null) {
                        val estimatedDuration = item.estimatedDurationMs
                        durationText = if (estimatedDuration != null) d7.i_2.n(estimatedDuration.toLong()) else null
                    }
                    composer.Z(1695277893)
                    if (durationText != null) {
                        w.c_2.b(androidx.compose.foundation.layout.c_2.f(modifierCompanion, 8f), composer)
                        val durationLabel = "Duration: " + durationText
                        val durationStyle = p3_2.z(composer).l
                        z8_2.b(
                            durationLabel, null, p3_2.w(composer).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            durationStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.q(false)
                    composer.q(true)
                    composer.q(true)
                    val progress = item.progress
                    // Progress goes through y.z_2.f with bounds 0.0 and 1.0. A null progress draws
                    // no bar.
                    val clampedProgress: Float? = if (progress != null) {
                        y.z_2.f(progress, 0.0f, 1.0f)
                    } else {
                        null
                    }
                    composer.Z(-1876936417)
                    // A bar is drawn only for a value above zero, so zero progress and progress
                    // bounded to zero both hide it.
                    if (clampedProgress != null && clampedProgress > 0.0f) {
                        val progressModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                        val trackColor = p3_2.w(composer).r_3
                        val progressColor = p3_2.w(composer).a
                        composer.Z(-1876932644)
                        // The provider lambda is rebuilt only when the progress value changes, and
                        // the bar reads it through ProgressLambda(clampedProgress, 2).
                        val progressChanged = composer.f(clampedProgress)
                        var progressValue = composer.O()
                        if (progressChanged || progressValue == emptyValue) {
                            progressValue = ProgressLambda(clampedProgress, 2)
                            composer.j0(progressValue)
                        }
                        val progressProvider = progressValue as Function0<Float>
                        composer.q(false)
                        // The bar gets full width, the primary color .a, and the scheme's r_3
                        // color as its track.
                        u5_2.b(progressProvider, progressModifier, progressColor, trackColor, 0, 0.0f, null, composer, 48, 112)
                    }
                    composer.q(false)
                    composer.q(true)
                }
                Unit
            }
            // Each delegated body gets the same three arguments unchanged; the methods do their
            // own casts and skip checks.
            4 -> dropdownFieldContent(p1, p2, p3)
            5 -> headerActionContent(p1, p2, p3)
            6 -> navigationBarContent(p1, p2, p3)
            7 -> conversationThemesContent(p1, p2, p3)
            8 -> conversationLineContent(p1, p2, p3)
            9 -> speakingCardContent(p1, p2, p3)
            10 -> itemContent(p1, p2, p3)
            else -> {
                // Any kind outside 0 to 10 draws dropdown menu items from the MenuOption list in
                // local1. local2 gets the chosen option and local3 is the state handed to each
                // click lambda.
                val composer = p2 as s0.o_2
                val changed = (p3 as Number).toInt()
                val visibleOptions = local1 as ArrayList<*>
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    // The log line is written each time this body runs rather than being skipped,
                    // with the current item count.
                    Log.d("AudiobookDetailUI", "DropdownMenu content: rendering " + visibleOptions.size + " items")
                    val onOptionSelected = local2 as Function1<Any?, Unit>
                    val expandedState = local3 as s0.s0_2<*>
                    val optionCount = visibleOptions.size
                    var optionIndex = 0
                    while (optionIndex < optionCount) {
                        // Items are drawn in list order; each cast to MenuOption fails at this
                        // line if the list holds anything else.
                        val option = visibleOptions[optionIndex] as MenuOption
                        optionIndex++
                        val optionText = a1.f_2.c(-373740598, OptionTextLambda(option, 6), composer)
                        composer.Z(-103766469)
                        // The click lambda is keyed on the callback and the option, so each item
                        // keeps an OptionClickLambda bound to its own MenuOption.
                        val invalid = composer.f(onOptionSelected) or composer.f(option)
                        var click = composer.O()
                        if (invalid || click == emptyValue) {
                            // The lambda also gets the shared state in local3, so choosing an item
                            // can act on the same state that controls the menu.
                            click = OptionClickLambda(onOptionSelected, option, expandedState, 12)
                            composer.j0(click)
                        }
                        val onClick = click as Function0<Unit>
                        composer.q(false)
                        // Each item passes its OptionTextLambda content and click to p0.n_2.b.
                        p0.n_2.b(optionText, onClick, null, false, null, null, composer, 6)
                    }
                }
                Unit
            }
        }
    }
}
