/*
 * One coach card entry. Detail is null when there are no actions.
 */
package aicoach

data class CoachHighlight(
    val title: String,
    val summary: String,
    val detail: String?,
)
