/*
 * Wraps one call to BringIntoViewResponderNode.localRect as a no-argument function over its three
 * stored values.
 */
package app.coroutines

import app.layout.RectBounds
import app.layout.ViewRoot

class RectLookupFunction(
    val responder: BringIntoViewResponderNode,
    val layoutCoordinates: ViewRoot,
    val localRectProvider: () -> RectBounds?
) : () -> RectBounds? {
    override fun invoke(): RectBounds? {
        return BringIntoViewResponderNode.localRect(responder, layoutCoordinates, localRectProvider)
    }
}
