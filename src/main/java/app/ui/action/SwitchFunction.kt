/*
 * A one-argument function whose behaviour is picked by kind, casting its input to the type each
 * branch needs. Branches build regex fragments, map language names to indexes, format timing
 * events, pull ids and keys, halve integers and set fields on navigation objects. Kinds 5, 6 and 7
 * always throw, and any kind other than 0 to 28 goes to the final branch.
 */
package app.ui.action

import androidx.navigation.h
import androidx.navigation.j0
import androidx.navigation.q0_2
import androidx.navigation.u0_2
import app.audiobook.ui.AudiobookSummaryUi
import app.dictionary.TimingEvent
import app.video.WordDetails
import app.library.LibraryBook
import app.ui.compose.ComposeStateCache
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Single-argument function selected by [kind].
 */
class SwitchFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Pattern.quote makes the string match literally, so "a.b" matches only "a.b".
            0 -> Pattern.quote(value as String)
            // Wraps the text as a regex group: "en|es" becomes "(en|es)".
            1 -> "(" + (value as String) + ")"
            // Locale.ROOT keeps case folding independent of the device locale: "English" gives 0,
            // "SPANISH" gives 1, and "French" or an empty string gives 2.
            2 -> when ((value as String).lowercase(Locale.ROOT)) {
                "english" -> 0
                "spanish" -> 1
                else -> 2
            }
            3 -> value as String
            4 -> {
                val element = value as CoroutineContext.Element
                // Returns the element when it is a dispatcher, otherwise null.
                element as? CoroutineDispatcher
            }
            // A null input throws NullPointerException with the message "suggestion"; any other
            // input throws ClassCastException.
            5 -> {
                if (value == null) {
                    throw NullPointerException("suggestion")
                }
                throw ClassCastException()
            }
            6 -> throw ComposeStateCache.failureFor(value)
            7 -> {
                value as WordDetails
                throw NullPointerException()
            }
            8 -> {
                // A label "load" with duration 120 formats as "load=120ms".
                val event = value as TimingEvent
                "${event.label}=${event.durationMs}ms"
            }
            9 -> (value as LibraryBook).id
            10 -> {
                (value as j0).b = true
                Unit
            }
            11 -> {
                (value as j0).b = true
                Unit
            }
            // Integer division truncates toward zero: 7 gives 3 and -7 gives -3.
            12 -> (value as Int) / 2
            13 -> (value as Int) / 2
            14 -> {
                (value as u0_2).a = true
                Unit
            }
            15 -> {
                (value as u0_2).a = true
                Unit
            }
            16 -> (value as AudiobookSummaryUi).key
            17 -> {
                value as String
                Unit
            }
            18 -> {
                (value as j0).b = true
                Unit
            }
            19 -> {
                (value as u0_2).a = true
                Unit
            }
            20 -> {
                (value as j0).b = true
                Unit
            }
            21 -> {
                val argument = (value as h).a
                argument.a = q0_2.b
                // Kinds 21 and 22 differ only in c, 1 versus -1.
                argument.c = 1
                argument.d = true
                Unit
            }
            22 -> {
                val argument = (value as h).a
                argument.a = q0_2.b
                argument.c = -1
                argument.d = true
                Unit
            }
            23 -> {
                (value as h).a.a = q0_2.j
                Unit
            }
            24 -> {
                val argument = (value as h).a
                argument.a = q0_2.j
                argument.b = true
                // Unlike kind 27, this branch also clears c and sets d.
                argument.c = null
                argument.d = true
                Unit
            }
            25 -> {
                (value as h).a.a = q0_2.j
                Unit
            }
            26 -> {
                (value as h).a.a = q0_2.j
                Unit
            }
            27 -> {
                val argument = (value as h).a
                argument.a = q0_2.j
                argument.b = true
                Unit
            }
            28 -> {
                (value as h).a.a = q0_2.j
                Unit
            }
            else -> {
                (value as h).a.a = q0_2.d
                Unit
            }
        }
    }
}
