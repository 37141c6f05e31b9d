package app.audiobook

import coroutines.a2

class AudiobookPlayerDependencies(
    val repository: AudiobookRepository,
    val playerController: PlaybackController,
) {
    /**
     * Starts null, and any holder of this object can reassign it.
     */
    var jobHandle: a2? = null
}
