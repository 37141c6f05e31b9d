/*
 * Reacts to each player state change. It records the new state and works out the playback position
 * in milliseconds from the shared holders. For ordinals 2, 3 and 4 it then updates the start,
 * pause, completion and last-position flags, notifies the callback held in speed and saves
 * progress through the repository. The holders are shared, so isCompleted set by ordinal 2 is what
 * ordinal 3 later reads to count one completion.
 */
package app.audiobook.ui

import java.time.Instant
import player.PlayerState
import progress.ProgressRepository
import videos.VideoUtils

class PlaybackStateHandler(
    @JvmField val position: s0.s0_2,
    @JvmField val duration: s0.s0_2,
    @JvmField val speed: s0.s0_2,
    @JvmField val volume: s0.s0_2,
    @JvmField val repository: ProgressRepository,
    @JvmField val videoId: String,
    @JvmField val lastPlayedAt: Long?,
    @JvmField val isPlaying: Boolean,
    @JvmField val playerState: s0.s0_2,
    @JvmField val startOffset: s0.s0_2,
    @JvmField val lastPosition: s0.s0_2,
    @JvmField val hasStarted: s0.s0_2,
    @JvmField val resumePosition: s0.s0_2,
    @JvmField val wasPaused: s0.s0_2,
    @JvmField val sourceLabel: s0.s0_2,
    @JvmField val isCompleted: s0.s0_2,
    @JvmField val pendingSeek: s0.s0_2,
) : te.c_2 {
    override fun invoke(p0: Any?): Any {
        // The state is stored before branching, so ordinals without a branch still update
        // playerState but save nothing.
        val state = p0 as PlayerState
        playerState.value = state
        when (state.ordinal) {
            2 -> {
                // position holds seconds as a Number; for example 12.5 becomes 12500 ms, and a
                // negative result is replaced by 0 before resolving.
                val elapsedMs = ((position.value as Number).toFloat() * 1000).toLong()
                val positionMs = VideoUtils.clampPosition(
                    VideoUtils.resolvePosition(
                        startOffset, lastPosition, hasStarted, resumePosition,
                        if (elapsedMs < 0L) 0L else elapsedMs, (duration.value as Number).toLong()
                    ),
                    lastPlayedAt
                )
                hasStarted.value = true
                VideoUtils.updateFlag(wasPaused)
                // Completion is judged on the clamped position, and the same flag goes to both the
                // callback and saveProgress.
                val completed = VideoUtils.isFinished(positionMs, lastPlayedAt)
                isCompleted.value = completed
                lastPosition.value = positionMs
                (speed.value as te.f_2).b(positionMs, completed, true)
                repository.saveProgress(videoId, positionMs, lastPlayedAt, isPlaying, sourceLabel.value as String?, completed)
            }

            3 -> {
                pendingSeek.value = null
                val elapsedMs = ((position.value as Number).toFloat() * 1000).toLong()
                val positionMs = VideoUtils.clampPosition(
                    VideoUtils.resolvePosition(
                        startOffset, lastPosition, hasStarted, resumePosition,
                        if (elapsedMs < 0L) 0L else elapsedMs, (duration.value as Number).toLong()
                    ),
                    lastPlayedAt
                )
                if (isCompleted.value as Boolean) {
                    // Counts a completion only if ordinal 2 marked one, then resets the flag so a
                    // repeated ordinal 3 does not count it twice.
                    repository.sessionFor(videoId, Instant.now()).completionCount++
                    isCompleted.value = false
                }
                repository.saveProgress(videoId, positionMs, lastPlayedAt, isPlaying, sourceLabel.value as String?, false)
            }

            4 -> {
                val elapsedMs = ((position.value as Number).toFloat() * 1000).toLong()
                // Unlike the other branches, lastPosition keeps the unclamped value; only the
                // saved progress is clamped.
                val positionMs = VideoUtils.resolvePosition(
                    startOffset, lastPosition, hasStarted, resumePosition,
                    if (elapsedMs < 0L) 0L else elapsedMs, (duration.value as Number).toLong()
                )
                lastPosition.value = positionMs
                // Skips the callback when playback has not started and the position is 0, for
                // example wasPaused false, hasStarted false and positionMs 0.
                if (wasPaused.value as Boolean || hasStarted.value as Boolean || positionMs > 0L) {
                    (speed.value as te.f_2).b(positionMs, volume.value, true)
                }
                repository.saveProgress(
                    videoId, VideoUtils.clampPosition(positionMs, lastPlayedAt), lastPlayedAt, isPlaying,
                    sourceLabel.value as String?, false
                )
            }
        }
        return ge.p_2.a
    }
}
