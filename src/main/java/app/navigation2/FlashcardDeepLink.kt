/*
 * Holds one deep-link request: target, urgency flag, optional highlight and request id.
 */
package app.navigation2

data class FlashcardDeepLink(
    val target: DeepLinkTarget,
    val urgent: Boolean,
    val highlight: String?,
    val requestId: Long,
)
