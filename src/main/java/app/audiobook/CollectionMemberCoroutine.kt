/*
 * Adds an audiobook to the end of a collection or removes it, then stamps the collection with the
 * current time in either case.
 */
package app.audiobook

import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionMemberEntity

// Mode 0 appends the audiobook to the end of the collection, any other mode removes it.
internal class CollectionMemberCoroutine(private val mode: Int, private val receiver: CollectionDaoHolder, private val collectionId: Long, private val memberId: Long) {
    suspend operator fun invoke() {
        val dao = receiver.dao
        if (mode == 0) {
            // An empty collection yields null, so -1 gives the first member sort order 0; with a
            // highest order of 4, the new member gets 5.
            val maxSortOrder = dao.latestSortOrder(collectionId) ?: -1
            dao.insertMember(
                AudiobookCollectionMemberEntity(
                    collectionId = collectionId,
                    audiobookId = memberId,
                    sortOrder = maxSortOrder + 1,
                )
            )
        } else {
            dao.removeMember(collectionId, memberId)
        }
        dao.touchCollection(collectionId, System.currentTimeMillis())
    }
}
