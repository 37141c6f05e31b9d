/*
 * Indexes 2 and 3 snap the drawer open without animation; any other index closes it, suspending
 * until done.
 */
package app.navigation2

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue

suspend fun navigationCoroutine(index: Int, store: DrawerState) {
    when (index) {
        2 -> store.snapTo(DrawerValue.Open)
        3 -> store.snapTo(DrawerValue.Open)
        else -> store.close()
    }
}
