package viewmodel.extras

import androidx.lifecycle.o_2
import viewmodel.extras.a_2

class MutableCreationExtras : o_2 {
    // The argument is not used; this starts from the empty extras.
    constructor(ignored: Int) : this(a_2.b)

    constructor(initialExtras: o_2) : super(4) {
        (a as kotlin.collections.LinkedHashMap<Any, Any?>).putAll(
            initialExtras.a as kotlin.collections.LinkedHashMap<Any, Any?>,
        )
    }
}
