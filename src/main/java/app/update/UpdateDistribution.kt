package app.update

/**
 * Where an update is offered: the Play Store, a direct APK download, both, or not said.
 */
enum class UpdateDistribution {
    PLAY_STORE,
    DIRECT_APK,
    BOTH,
    UNKNOWN,
}
