/*
 * Renders one row of a lazy list by index. invoke unpacks the four untyped arguments into scope,
 * index, composer and change bits, then routes on kind: 0 goes to books, 1 to notes, and any other
 * value to audiobooks. Each branch merges the caller's change bits with the composer's own checks
 * into a dirty mask and skips the row when allowed. Otherwise it reads items[index] as its type,
 * keeps click callbacks in composer slots across recompositions, and hands the item to a row
 * renderer. Every Z group a branch opens is closed by a matching q(false).
 */
package app.book

import app.compose.lambda.ComposableFunction4
import app.compose.lambda.Function0
import app.compose.lambda.Function1
import app.compose.lambda.Function3
import app.ui.notes.NoteAvailability
import app.ui.vocabulary.ComposeUiHelpers
import app.vocabulary.ui.VocabularyScreens
import audiobooks.Audiobook
import audiobookscreen.ContentRow
import com.welririo.language.journey.android.auth.NoteDto

/** Item content for the lazy lists of books, notes and audiobooks; [kind] selects which. */
class BookListItemContent(
    val items: List<*>,
    val state: Any?,
    val handler: Any?,
    val kind: Int
) : ComposableFunction4 {

    override fun invoke(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?
    ) = when (kind) {
        0 -> invoke0(arg0 as x.c_2, (arg1 as Number).toInt(), arg2 as s0.o_2, (arg3 as Number).toInt())
        1 -> invoke1(arg0 as x.c_2, (arg1 as Number).toInt(), arg2 as s0.o_2, (arg3 as Number).toInt())
        else -> invoke2(arg0 as x.c_2, (arg1 as Number).toInt(), arg2 as s0.o_2, (arg3 as Number).toInt())
    }

    fun invoke0(
        scope: x.c_2,
        index: Int,
        composer: s0.o_2,
        changed: Int
    ) {
        var dirty = changed
        // The composer compares scope only when the caller's bits under mask 6 are clear: a
        // differing scope adds 4 and an equal one adds 2. The index check below works the same way
        // with 32 and 16.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Neither the scope nor the index changed: skip this item
        if ((dirty and 0x93) == 146 && composer.F()) {
            // Worked case: changed = 128 with an equal scope and index gives dirty = 128 or 2 or
            // 16 = 146, which survives mask 0x93 unchanged, so if F() also holds, T() skips the
            // row.
            composer.T()
        } else {
            val book = this.items.get(index) as Book
            composer.Z(421039855)
            composer.Z(1399057965)
            // Remembered open callback, rebuilt when the state or the book changes
            val invalid = composer.f(this.state) or composer.f(book)
            var onOpen = composer.O()
            // The callback is also rebuilt while the slot read by O() still holds s0.l_2.a; j0
            // stores the new one so later passes get it back from O().
            if (invalid || onOpen === s0.l_2.a) {
                onOpen = ActionLambda(0, this.state, book)
                composer.j0(onOpen)
            }
            composer.q(false)
            // Only books with a lastRead receive the handler, and the others get null; index == 0
            // flags the first row.
            VocabularyScreens.bookItem(
                book,
                onOpen as Function0,
                if (book.lastRead != null) handler as Function1 else null,
                index == 0,
                composer,
                0
            )
            composer.q(false)
        }
    }

    fun invoke1(
        scope: x.c_2,
        index: Int,
        composer: s0.o_2,
        changed: Int
    ) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Neither the scope nor the index changed: skip this item
        if ((dirty and 0x93) == 146 && composer.F()) {
            composer.T()
        } else {
            val note = this.items.get(index) as NoteDto
            composer.Z(-976998162)
            // Here state must be a Map keyed by note id, and an id with no entry yields a null
            // availability that is passed on as is.
            val avail = (this.state as Map<*, *>).get(note.id) as NoteAvailability?
            ComposeUiHelpers.noteItem(
                note,
                avail,
                this.handler as Function3,
                composer,
                0
            )
            composer.q(false)
        }
    }

    fun invoke2(
        scope: x.c_2,
        index: Int,
        composer: s0.o_2,
        changed: Int
    ) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Neither the scope nor the index changed: skip this item
        if ((dirty and 0x93) == 146 && composer.F()) {
            composer.T()
        } else {
            val item = this.items.get(index) as Audiobook
            composer.Z(-1615488388)
            composer.Z(-329204260)
            val playInvalid = composer.h(this.state) or composer.h(item)
            var onPlay = composer.O()
            if (playInvalid || onPlay === s0.l_2.a) {
                onPlay = ActionLambda(1, this.state, item)
                composer.j0(onPlay)
            }
            composer.q(false)
            composer.Z(-329201511)
            // The delete callback captures handler but is keyed on the item alone, so it is
            // rebuilt only when the item changes or its slot still holds s0.l_2.a.
            val deleteInvalid = composer.h(item)
            var onDelete = composer.O()
            if (deleteInvalid || onDelete === s0.l_2.a) {
                onDelete = ActionLambda(2, this.handler, item)
                composer.j0(onDelete)
            }
            composer.q(false)
            ContentRow.audiobookItem(item, onPlay as Function0, onDelete as Function0, composer, 0)
            composer.q(false)
        }
    }
}
