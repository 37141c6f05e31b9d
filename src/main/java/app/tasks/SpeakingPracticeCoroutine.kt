/*
 * Saves a sentence audio path through the speaking-practice repository. Kind 0 passes text as the
 * second argument and request.label as the third. Other kinds pass request.kind second and text
 * third.
 */
package app.tasks

import com.welririo.language.journey.android.ui.settings.SettingsViewModel

class SpeakingPracticeCoroutine(
    private val kind: Int,
    private val viewModel: SettingsViewModel,
    private val request: ChapterTitle,
    private val text: String
) {

    suspend fun run() {
        val repository = viewModel.speakingPracticeRepository
        when (kind) {
            0 -> repository.updateSentenceAudioPath(request.id, text, request.label)
            else -> repository.updateSentenceAudioPath(request.id, request.kind, text)
        }
    }
}
