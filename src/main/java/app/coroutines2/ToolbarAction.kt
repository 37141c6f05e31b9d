/*
 * Holds a toolbar entry's id, label and click callback.
 */
package app.coroutines2

public data class ToolbarAction(
    val id: String,
    val label: String,
    val onClick: () -> Unit
) {
}
