/*
 * Pairs one audiobook collection entity with its member entities so both travel as a single value.
 */
package app.audiobook

import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionMemberEntity

data class AudiobookCollectionWithMembers(
    val collection: AudiobookCollectionEntity,
    val members: List<AudiobookCollectionMemberEntity>
)
