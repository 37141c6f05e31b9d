/*
 * Settings update body. For example, true, null and 20 hash to (1231·31+0)·31+20 = 1183011,
 * because Boolean true hashes to 1231 and null to 0.
 */
package app.learner.data

data class UserSettingsUpdateRequest(
    val preferredLanguage: String?,
    val newCardLimit: Int,
    val mediaPlayerEnabled: Boolean
) {
    // Hashed and printed with media_player_enabled first
    override fun hashCode(): Int =
        (mediaPlayerEnabled.hashCode() * 31 + (preferredLanguage?.hashCode() ?: 0)) * 31 + newCardLimit

    override fun toString(): String =
        "UserSettingsUpdateRequest(media_player_enabled=$mediaPlayerEnabled, " +
            "preferred_language=$preferredLanguage, new_card_limit=$newCardLimit)"
}
