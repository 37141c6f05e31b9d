/*
 * Composes one list entry for the given index, with the branch picked by kindView. Kind 0 casts
 * the entry to ResourceItem and shows a ResourceCard. Any other kind casts it to VideoItem,
 * observes its progress, registers a load effect keyed on the video id and shows a VideoCard. In
 * both branches the click handler is an ItemClickAction built from listState and the item, and it
 * is reused unless either input changed. content must hold the matching item type at every index,
 * or the cast throws.
 */
package app.audiobook.ui

import actions.ItemClickAction
import cards.ResourceCards
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlin.jvm.internal.Lambda
import model.ResourceItem
import model.VideoItem
import model.VideoProgress
import videos.VideoUtils

class ResourceItemContent(
    @JvmField val content: List<*>,
    @JvmField val items: ResourcesViewModel,
    @JvmField val listState: te.c_2,
    @JvmField val kindView: Int,
) : Lambda<Any>(4), te.g_2 {
    override fun f(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        when (kindView) {
            0 -> {
                val scope = p0 as x.c_2
                val index = (p1 as Number).toInt()
                val composer = p2 as s0.o_2
                val changed = (p3 as Number).toInt()
                // Merges the dirty bits for scope and index. For example, changed 128 with neither
                // input changed gives 128|2|16 = 146, which equals dirty and 0x93, so the item may
                // be skipped.
                var dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                // Nothing changed and the composer may skip this item.
                if ((dirty and 0x93) == 146 && composer.F()) {
                    composer.T()
                } else {
                    val item = content[index] as ResourceItem
                    composer.Z(108814525)
                    composer.Z(142062815)
                    val onClick = listState
                    val invalid = composer.f(onClick) or composer.f(item)
                    var cached = composer.O()
                    // The value from O() is reused unless an input changed or it is the s0.l_2.a
                    // marker; in either of those cases a new action is built and stored with j0.
                    if (invalid || cached === s0.l_2.a) {
                        cached = ItemClickAction(3, onClick, item)
                        composer.j0(cached)
                    }
                    val onItemClick = cached as te.a_2
                    composer.q(false)
                    // The entry at index 0 is flagged to ResourceCard through the fourth argument.
                    ResourceCards.ResourceCard(item, items, onItemClick, index == 0, composer, 0)
                    composer.q(false)
                }
            }

            else -> {
                val scope = p0 as x.c_2
                val index = (p1 as Number).toInt()
                val composer = p2 as s0.o_2
                val changed = (p3 as Number).toInt()
                var dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                // Nothing changed and the composer may skip this item.
                if ((dirty and 0x93) == 146 && composer.F()) {
                    composer.T()
                } else {
                    val item = content[index] as VideoItem
                    composer.Z(-702228838)
                    val progressState = s0.d_2.y(items.videoProgress(item.id), composer, 0)
                    val key = item.id
                    composer.Z(254445538)
                    // Checks items and item with h rather than f, and rebuilds the ResourcesEffect
                    // only when that check or the empty marker requires it.
                    val effectInvalid = composer.h(items) or composer.h(item)
                    var effect = composer.O()
                    val empty = s0.l_2.a
                    if (effectInvalid || effect === empty) {
                        effect = ResourcesEffect(items, item, null, 2)
                        composer.j0(effect)
                    }
                    val loadEffect = effect as te.e_2
                    composer.q(false)
                    s0.d_2.h(key, composer, loadEffect)
                    // progress is read from progressState after the effect is registered and may
                    // be null; VideoCard receives it as is.
                    val progress = progressState.value as VideoProgress?
                    composer.Z(254452581)
                    val onClick = listState
                    val clickInvalid = composer.f(onClick) or composer.h(item)
                    var cached = composer.O()
                    if (clickInvalid || cached === empty) {
                        cached = ItemClickAction(4, onClick, item)
                        composer.j0(cached)
                    }
                    val onVideoClick = cached as te.a_2
                    composer.q(false)
                    VideoUtils.VideoCard(item, progress, onVideoClick, composer, 8)
                    composer.q(false)
                }
            }
        }
        return ge.p_2.a
    }
}
