package app.coroutines

import app.layout.ItemArray
import app.layout.RectBounds
import app.util.ComposeUtils

class ChildNodeDispatcher {
    val nodes = ItemArray<RequesterNode?>(arrayOfNulls(16))

    suspend fun dispatchToNodes(bounds: RectBounds?) {
        // Size and content are read once, before the first node is asked
        val size = nodes.size
        // Returns early on an empty list, because the do-while body would otherwise run once even
        // when size is zero.
        if (size <= 0) {
            return
        }
        val content = nodes.array
        var index = 0
        do {
            val node = content[index] as RequesterNode
            ComposeUtils.bringIntoView(node, bounds)
        } while (++index < size)
    }
}
