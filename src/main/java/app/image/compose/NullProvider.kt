/*
 * A zero-argument function object whose invoke always returns a null ImageLoader.
 */
package app.image.compose

import coil.ImageLoader

object NullProvider : Function0<ImageLoader?> {
    override fun invoke(): ImageLoader? = null
}
