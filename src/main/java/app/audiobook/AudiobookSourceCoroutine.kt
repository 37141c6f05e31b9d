package app.audiobook

// Mode 0 deletes the source, any other mode loads it.
private class AudiobookSourceCoroutine(
    private val mode: Int,
    private val repository: AudiobookSourceRepository,
    private val sourceId: Long,
) {
    suspend operator fun invoke(): Any? = if (mode == 0) {
        repository.dao.deleteById(sourceId)
        Unit
    } else {
        // A missing row gives null instead of a record; delete mode returns Unit.
        val entity = repository.dao.getById(sourceId) ?: return null
        repository.toRecord(entity)
    }
}
