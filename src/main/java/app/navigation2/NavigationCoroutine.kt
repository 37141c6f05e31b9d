package app.navigation2

import app.ui.lambda.v1_2
import app.ui.lambda.w1_2

/**
 * Indices 2 and 3 take the same branch; every other index, including negatives, goes to b.
 */
suspend fun navigationCoroutine(index: Int, store: v1_2) {
    when (index) {
        2 -> store.a(w1_2.Open)
        3 -> store.a(w1_2.Open)
        else -> store.b()
    }
}
