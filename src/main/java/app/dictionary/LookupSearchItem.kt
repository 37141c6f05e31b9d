/*
 * Composes the search panel of the lookup screen as one column arranged with w.i_2.g(16), whose
 * modifier carries the click action Actions(4, focusRequester, navigator). Its text field is bound
 * to viewModel.searchQuery and updateSearchQuery, carries the focus requester and a focus listener
 * on listState, and has a search key action that wraps onClose. Below the field comes either the
 * suggestion list, a u5_2.c indicator or nothing. Then comes a Searching… line while loading
 * unless hideLoading is set, and then the recent queries when showRecent is set. Callbacks such as
 * the click, search and suggestion handlers are cached through composer.O() and composer.j0 and
 * rebuilt only when their keys change.
 */
package app.dictionary

import app.actions.Actions
import app.callbacks.ValueCallbacks
import app.handlers.SearchHandlers
import app.listeners.StateListeners

import com.welririo.language.journey.android.ui.lookup.LookupViewModel

import app.flow.v0_2
import app.flow.w0_2

import e2.p2_2

import app.ui.lambda.a1_2
import app.ui.lambda.d9_2
import app.ui.lambda.e9_2
import app.ui.lambda.n8_2
import app.ui.lambda.r8_2
import app.ui.lambda.u5_2
import app.ui.lambda.v8_2
import app.ui.lambda.z8_2

import s0.c1_2
import s0.e2_2

/**
 * hideLoading only suppresses the Searching… line, and showRecent gates the whole recent-queries
 * block. recentQueries feeds that block through he.n_2.o1(recentQueries, 6), and listState goes to
 * the focus listener. focusRequester is used both by the column click action and by the text field
 * modifier.
 */
class LookupSearchItem(
    val navigator: p2_2,
    val focusRequester: j1.n_2,
    val viewModel: LookupViewModel,
    val onClose: te.a_2,
    val focusManager: j1.g_2,
    val hideLoading: Boolean,
    val showRecent: Boolean,
    val recentQueries: List<*>,
    val listState: s0.s0_2,
) : te.f_2 {
    override fun b(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val composer = composerArg as s0.o_2
        val flags = (flagsArg as Number).toInt()
        // Only flags with (flags and 0x11) == 16 and a true composer.F() skip through
        // composer.T(); for example flags 17 always composes. The return value is ge.p_2.a on both
        // paths.
        if ((flags and 0x11) == 16 && composer.F()) {
            composer.T()
        } else {
            composer.Z(1561975995)
            val rememberedSource = composer.O()
            val empty = s0.l_2.a
            // The value from composer.O() is used as the interaction source unless it is the
            // s0.l_2.a marker, in which case r.g_2.u(composer) supplies one.
            val interactionSource = (if (rememberedSource === empty) r.g_2.u(composer) else rememberedSource) as v.j_2
            composer.q(false)
            val modifier = e1.n_2.a
            val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            composer.Z(1561986372)
            // Only navigator, checked with composer.f, or the marker rebuilds the column click
            // action. A different focusRequester alone keeps the earlier Actions(4,
            // focusRequester, navigator) instance.
            val navigatorChanged = composer.f(navigator)
            var onColumnClick = composer.O()
            if (navigatorChanged || onColumnClick === empty) {
                onColumnClick = Actions(4, focusRequester, navigator)
                composer.j0(onColumnClick)
            }
            val columnClick = onColumnClick as te.a_2
            composer.q(false)
            val clickableModifier = androidx.compose.foundation.a_2.c(fullWidth, interactionSource, null, false, null, columnClick, 28)
            // The clickable modifier built above becomes the node's modifier through e1.a_2.c,
            // with w.i_2.g(16) and e1.b_2.z given to the measure policy.
            val columnMeasure = w.s_2.a(w.i_2.g(16), e1.b_2.z, composer, 6)
            val compoundKey = composer.P
            val localMap: c1_2 = composer.m()
            val materialized = e1.a_2.c(clickableModifier, composer)
            val factory = d2.j_2.b
            // composer.d0() is paired with composer.q(true) near the end. composer.O then decides
            // between composer.l(factory) and composer.m0() before the node's values are written
            // with s0.d_2.X.
            composer.d0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.m0()
            }
            s0.d_2.X(columnMeasure, composer, d2.j_2.f)
            s0.d_2.X(localMap, composer, d2.j_2.e)
            val setCompoundKey = d2.j_2.g
            if (composer.O || composer.O() != compoundKey) {
                g0.e_2.G(compoundKey, composer, compoundKey, setCompoundKey)
            }
            s0.d_2.X(materialized, composer, d2.j_2.d)
            val searchQuery = viewModel.searchQuery
            composer.Z(-1654710705)
            val viewModelChanged = composer.h(viewModel)
            var updateSearchQuery = composer.O()
            // updateSearchQuery holds a function reference to viewModel.updateSearchQuery and is
            // replaced only when composer.h(viewModel) reports a change or the marker is read.
            if (viewModelChanged || updateSearchQuery === empty) {
                updateSearchQuery = viewModel::updateSearchQuery
                composer.j0(updateSearchQuery)
            }
            composer.q(false)
            val focusModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), focusRequester)
            composer.Z(-1654700070)
            var onFocusChanged = composer.O()
            // The focus listener has no key: it is built once, when composer.O() returns the
            // marker. A later change to listState therefore keeps the StateListeners instance that
            // holds the first one.
            if (onFocusChanged === empty) {
                onFocusChanged = StateListeners(listState, 1)
                composer.j0(onFocusChanged)
            }
            val focusChanged = onFocusChanged as te.c_2
            composer.q(false)
            val fieldModifier = androidx.compose.ui.focus.a_2.b(focusModifier, focusChanged)
            // primary feeds only the focused, unfocused and disabled indicator colours. Every
            // other colour slot, errorIndicatorColor included, takes secondary, and
            // selectionColors always comes from defaults.k.
            val primary = l1.u_2.f
            val secondary = l1.u_2.g
            val localColorScheme: e2_2 = p0.c1_2.a
            val defaults = r8_2.c(composer.k(localColorScheme) as a1_2, composer)
            // 16L marks an unspecified colour, which falls back to the default
            val focusedTextColor: Long
            // Example: if secondary is 16L, this slot becomes defaults.a, and each following
            // secondary slot likewise takes its own defaults field.
            if (secondary != 16L) {
                focusedTextColor = secondary
            } else {
                focusedTextColor = defaults.a
            }
            val unfocusedTextColor = if (secondary != 16L) secondary else defaults.b
            val disabledTextColor = if (secondary != 16L) secondary else defaults.c
            val errorTextColor = if (secondary != 16L) secondary else defaults.d
            val focusedContainerColor = if (secondary != 16L) secondary else defaults.e
            val unfocusedContainerColor = if (secondary != 16L) secondary else defaults.f
            val disabledContainerColor = if (secondary != 16L) secondary else defaults.g
            val errorContainerColor = if (secondary != 16L) secondary else defaults.h
            val cursorColor = if (secondary != 16L) secondary else defaults.i
            val errorCursorColor = if (secondary != 16L) secondary else defaults.j
            val selectionColors = defaults.k
            val focusedIndicatorColor: Long
            if (primary != 16L) {
                focusedIndicatorColor = primary
            } else {
                focusedIndicatorColor = defaults.l
            }
            val unfocusedIndicatorColor = if (primary != 16L) primary else defaults.m
            val disabledIndicatorColor = if (primary != 16L) primary else defaults.n
            val errorIndicatorColor = if (secondary != 16L) secondary else defaults.o
            val focusedLeadingIconColor = if (secondary != 16L) secondary else defaults.p
            val unfocusedLeadingIconColor = if (secondary != 16L) secondary else defaults.q
            val disabledLeadingIconColor = if (secondary != 16L) secondary else defaults.r_3
            val errorLeadingIconColor = if (secondary != 16L) secondary else defaults.s
            val focusedTrailingIconColor = if (secondary != 16L) secondary else defaults.t
            val unfocusedTrailingIconColor = if (secondary != 16L) secondary else defaults.u
            val disabledTrailingIconColor = if (secondary != 16L) secondary else defaults.v
            val errorTrailingIconColor = if (secondary != 16L) secondary else defaults.w
            val focusedLabelColor = if (secondary != 16L) secondary else defaults.x
            val unfocusedLabelColor = if (secondary != 16L) secondary else defaults.y
            val disabledLabelColor = if (secondary != 16L) secondary else defaults.z
            val errorLabelColor = if (secondary != 16L) secondary else defaults.A
            val focusedPlaceholderColor = if (secondary != 16L) secondary else defaults.B
            val unfocusedPlaceholderColor = if (secondary != 16L) secondary else defaults.C
            val disabledPlaceholderColor = if (secondary != 16L) secondary else defaults.D
            val errorPlaceholderColor = if (secondary != 16L) secondary else defaults.E
            val focusedSupportingTextColor = if (secondary != 16L) secondary else defaults.F
            val unfocusedSupportingTextColor = if (secondary != 16L) secondary else defaults.G
            val disabledSupportingTextColor = if (secondary != 16L) secondary else defaults.H
            val errorSupportingTextColor = if (secondary != 16L) secondary else defaults.I
            val focusedPrefixColor = if (secondary != 16L) secondary else defaults.J
            val unfocusedPrefixColor = if (secondary != 16L) secondary else defaults.K
            val disabledPrefixColor = if (secondary != 16L) secondary else defaults.L
            val errorPrefixColor = if (secondary != 16L) secondary else defaults.M
            val focusedSuffixColor = if (secondary != 16L) secondary else defaults.N
            val unfocusedSuffixColor = if (secondary != 16L) secondary else defaults.O
            val disabledSuffixColor = if (secondary != 16L) secondary else defaults.P
            val errorSuffixColor = if (secondary != 16L) secondary else defaults.Q
            // The 43 colours are passed positionally, so moving a value in this list changes which
            // slot it fills.
            val colors = n8_2(focusedTextColor, unfocusedTextColor, disabledTextColor, errorTextColor, focusedContainerColor, unfocusedContainerColor, disabledContainerColor, errorContainerColor, cursorColor, errorCursorColor,
                selectionColors, focusedIndicatorColor, unfocusedIndicatorColor, disabledIndicatorColor, errorIndicatorColor, focusedLeadingIconColor, unfocusedLeadingIconColor, disabledLeadingIconColor, errorLeadingIconColor, focusedTrailingIconColor,
                unfocusedTrailingIconColor, disabledTrailingIconColor, errorTrailingIconColor, focusedLabelColor, unfocusedLabelColor, disabledLabelColor, errorLabelColor, focusedPlaceholderColor, unfocusedPlaceholderColor, disabledPlaceholderColor,
                errorPlaceholderColor, focusedSupportingTextColor, unfocusedSupportingTextColor, disabledSupportingTextColor, errorSupportingTextColor, focusedPrefixColor, unfocusedPrefixColor, disabledPrefixColor, errorPrefixColor, focusedSuffixColor,
                unfocusedSuffixColor, disabledSuffixColor, errorSuffixColor)
            val shape = c0.e_2.a(12)
            val keyboardOptions = w0_2(3, 119)
            composer.Z(-1654681178)
            // The search action is keyed on onClose alone. ValueCallbacks(onClose, 2) becomes the
            // third argument of v0_2 and so part of the keyboard actions handed to the text field.
            val onCloseChanged = composer.f(onClose)
            var onSearch = composer.O()
            if (onCloseChanged || onSearch === empty) {
                onSearch = ValueCallbacks(onClose, 2)
                composer.j0(onSearch)
            }
            val searchAction = onSearch as te.c_2
            composer.q(false)
            val keyboardActions = v0_2(null, null, searchAction, 47)
            // The text field takes its placeholder and leading icon from LookupSearchComposables,
            // and a SearchFieldIcons(viewModel, 0) body wrapped by a1.f_2.c. It also takes the
            // shape, colours and keyboard settings built above.
            v8_2.a(searchQuery, updateSearchQuery as te.c_2, fieldModifier, false, null, LookupSearchComposables.placeholder, LookupSearchComposables.leadingIcon,
                a1.f_2.c(-1732571704, SearchFieldIcons(viewModel, 0), composer), null, keyboardOptions, keyboardActions, true, 0, 0, shape, colors, composer,
                819462144, 12779520, 1867064)
            val suggestions = viewModel.suggestions
            val noSuggestions = suggestions.isEmpty()
            // Exactly one of three branches runs, each opening its own composer.Z key with a
            // matching composer.q(false). A non-empty suggestion list wins, then the indicator
            // while fetching with at least 2 characters in bf.k_2.u0(searchQuery), else an empty
            // group. Example: with no suggestions, fetching true and that value of length 1,
            // nothing is shown.
            if (!noSuggestions) {
                composer.Z(245360803)
                composer.Z(-1654649160)
                // Uses or rather than || so composer.f and both composer.h calls run on every
                // pass; with || the later checks would be skipped once an earlier one returned
                // true.
                val suggestionKeysChanged = composer.f(navigator) or composer.h(focusManager) or composer.h(viewModel)
                var onSuggestionClick = composer.O()
                if (suggestionKeysChanged || onSuggestionClick === empty) {
                    onSuggestionClick = SearchHandlers(navigator, focusManager, viewModel, 5)
                    composer.j0(onSuggestionClick)
                }
                val suggestionClick = onSuggestionClick as te.c_2
                composer.q(false)
                android.support.v4.media.session.b_2.i(suggestions, suggestionClick,
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), composer, 384)
                composer.q(false)
            } else if (viewModel.isFetchingSuggestions && bf.k_2.u0(viewModel.searchQuery).toString().length >= 2) {
                composer.Z(245895739)
                val progressModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                // The indicator takes its colour from field a of the colour scheme read through
                // p0.c1_2.a.
                u5_2.c(0.0f, 0, 6, 28, (composer.k(localColorScheme) as a1_2).a, 0L, progressModifier, composer)
                composer.q(false)
            } else {
                composer.Z(246099471)
                composer.q(false)
            }
            composer.Z(-1654628441)
            // Group -1654628441 opens and closes whether or not the text shows; the text needs
            // isLoading true and hideLoading false.
            if (viewModel.isLoading && !hideLoading) {
                val textStyle = (composer.k(e9_2.a) as d9_2).k
                z8_2.b("Searching\u2026", null, l1.u_2.b(0.6f, (composer.k(localColorScheme) as a1_2).q), 0L, null, null, null, 0L, null, 0L,
                    0, false, 0, 0, textStyle, composer, 6, 0, 65530)
            }
            composer.q(false)
            composer.Z(-1654617539)
            if (showRecent) {
                composer.Z(-1654615770)
                val recentChanged = composer.f(recentQueries)
                var limitedQueries = composer.O()
                // The result of he.n_2.o1(recentQueries, 6) is cached and recomputed only when
                // composer.f(recentQueries) reports a change or the marker is read.
                if (recentChanged || limitedQueries === empty) {
                    limitedQueries = he.n_2.o1(recentQueries, 6)
                    composer.j0(limitedQueries)
                }
                val list = limitedQueries as List<*>
                composer.q(false)
                val recentModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                composer.Z(-1654607528)
                // Recent-query clicks use SearchHandlers kind 4 with the same three keys as
                // suggestion clicks, which use kind 5. Clear-all is a LookupActions(viewModel, 0)
                // keyed on viewModel alone.
                val recentKeysChanged = composer.f(navigator) or composer.h(focusManager) or composer.h(viewModel)
                var onRecentClick = composer.O()
                if (recentKeysChanged || onRecentClick === empty) {
                    onRecentClick = SearchHandlers(navigator, focusManager, viewModel, 4)
                    composer.j0(onRecentClick)
                }
                val recentClick = onRecentClick as te.c_2
                composer.q(false)
                composer.Z(-1654599018)
                val clearChanged = composer.h(viewModel)
                var onClearAll = composer.O()
                if (clearChanged || onClearAll === empty) {
                    onClearAll = LookupActions(viewModel, 0)
                    composer.j0(onClearAll)
                }
                val clearAll = onClearAll as te.a_2
                composer.q(false)
                android.support.v4.media.session.b_2.j(list, recentModifier, recentClick, clearAll, composer, 48)
            }
            // Closes the group opened with -1654617539, and composer.q(true) then pairs with
            // composer.d0() from the start of the column.
            composer.q(false)
            composer.q(true)
        }
        return ge.p_2.a
    }
}
