/*
 * Captures fourteen playback values. Each time it is invoked it packs them into a new
 * PlaybackTickHandler. The invoke argument is ignored, so every handler built by one factory
 * shares the same holders, repository and video id.
 */
package app.audiobook.ui

import progress.ProgressRepository

class PlaybackEffectFactory(
    @JvmField val position: s0.s0_2,
    @JvmField val duration: s0.s0_2,
    @JvmField val speed: s0.s0_2,
    @JvmField val repository: ProgressRepository,
    @JvmField val videoId: String,
    @JvmField val lastPlayedAt: Long?,
    @JvmField val isPlaying: Boolean,
    @JvmField val volume: s0.s0_2,
    @JvmField val startOffset: s0.s0_2,
    @JvmField val lastPosition: s0.s0_2,
    @JvmField val hasStarted: s0.s0_2,
    @JvmField val resumePosition: s0.s0_2,
    @JvmField val wasPaused: s0.s0_2,
    @JvmField val sourceLabel: s0.s0_2
) : te.c_2 {
    override fun invoke(p0: Any?): Any {
        // Passes the holder objects themselves, not their current values.
        return PlaybackTickHandler(
            position, duration, speed, repository, videoId, lastPlayedAt, isPlaying, volume,
            startOffset, lastPosition, hasStarted, resumePosition, wasPaused, sourceLabel
        )
    }
}
