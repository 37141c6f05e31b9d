/*
 * Renders an image that Coil loads asynchronously. The two public entry points choose an
 * ImageLoader and call imagePainter, which builds a sized ImageRequest and checks its data and
 * target. It then configures one remembered AsyncImagePainter, which contentPainterBox draws
 * inside a childless Layout. A constraint-based size resolver is also chained into the modifier,
 * so the request size follows the layout.
 */
package app.image.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import coil.Coil
import coil.compose.ContentPainterElement
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.size.SizeResolver

/**
 * A single shared instance that both entry points pass into AsyncImageState.
 */
val defaultModelEquality = DefaultModelEquality()

@Composable
fun imagePainter(
    state: AsyncImageState,
    contentDescription: String?,
    modifier: Modifier,
    transform: (AsyncImagePainter.State) -> AsyncImagePainter.State,
    onState: ((AsyncImagePainter.State) -> Unit)?,
    alignment: Alignment,
    contentScale: ContentScale,
) {
    // Attach a size resolver unless the request already defines one
    val model = state.model
    // A request that already defines a size resolver is used as is. Otherwise ContentScale.None
    // asks for the original size, and any other scale resolves the size from layout constraints.
    val request: ImageRequest =
        if (model is ImageRequest && model.defined.sizeResolver != null) {
            model
        } else {
            val sizeResolver: SizeResolver =
                if (contentScale == ContentScale.None) {
                    OriginalSizeResolver
                } else {
                    remember { ConstraintsSizeResolver() }
                }
            if (model is ImageRequest) {
                // Rebuilt only when the model or resolver changes, so recompositions reuse the
                // same request object.
                remember(model, sizeResolver) {
                    model.newBuilder().size(sizeResolver).build()
                }
            } else {
                val context = LocalContext.current
                // A plain model such as a URL string is wrapped into a new request that uses the
                // current context.
                remember(context, model, sizeResolver) {
                    ImageRequest.Builder(context).data(model).size(sizeResolver).build()
                }
            }
        }
    val imageLoader = state.imageLoader
    val painterRequest: ImageRequest =
        if (request != null) {
            request
        } else {
            val context = LocalContext.current
            remember(context, request) {
                ImageRequest.Builder(context).data(request).build()
            }
        }

    // Data that is already drawable, or an unbuilt builder, is rejected with an
    // IllegalArgumentException.
    val data = painterRequest.data
    if (data is ImageRequest.Builder) {
        throw IllegalArgumentException("Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?")
    }
    if (data is ImageBitmap) {
        throwUnsupported("ImageBitmap")
    }
    if (data is ImageVector) {
        throwUnsupported("ImageVector")
    }
    if (data is Painter) {
        throwUnsupported("Painter")
    }
    // A target is rejected because the painter itself receives the loaded result.
    if (painterRequest.target != null) {
        throw IllegalArgumentException("request.target must be null.")
    }

    // Remembered without keys, so the same painter persists; its fields are reassigned on every
    // composition to track the latest request, loader and callbacks.
    val painter = remember { AsyncImagePainter(painterRequest, imageLoader) }
    painter.transform = transform
    painter.onState = onState
    painter.contentScale = contentScale
    painter.filterQuality = FilterQuality.Low
    painter.isPreview = LocalInspectionMode.current
    painter.imageLoader = imageLoader
    painter.request = painterRequest
    // Called after every field is assigned, so the painter sees the current values.
    painter.onRemembered()

    // When the size comes from constraints, the resolver is added to the modifier so it takes part
    // in layout.
    val sizeResolver = request.sizeResolver
    contentPainterBox(
        if (sizeResolver is ConstraintsSizeResolver) modifier.then(sizeResolver) else modifier,
        painter,
        contentDescription,
        alignment,
        contentScale,
    )
}

/**
 * Loads `model` asynchronously, showing the given painters while loading, on error and when there is no data.
 */
@Composable
fun asyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier,
    placeholder: ColorPainter?,
    error: ColorPainter?,
    fallback: ColorPainter? = error,
) {
    // Uses the composition-local loader when one is provided; otherwise it falls back to Coil's
    // loader for this context.
    val imageLoader = LocalImageLoader.current ?: Coil.imageLoader(LocalContext.current)

    // Painters replace the state's painter only when non-null. A NullRequestDataException, for
    // example from a null model, shows fallback, which defaults to error, and any other failure
    // shows error.
    imagePainter(
        AsyncImageState(model, defaultModelEquality, imageLoader),
        contentDescription,
        modifier,
        { state ->
            when (state) {
                is AsyncImagePainter.State.Loading ->
                    if (placeholder != null) state.copy(painter = placeholder) else state
                is AsyncImagePainter.State.Error ->
                    if (state.result.throwable is NullRequestDataException) {
                        if (fallback != null) state.copy(painter = fallback) else state
                    } else {
                        if (error != null) state.copy(painter = error) else state
                    }
                else -> state
            }
        },
        null,
        Alignment.Center,
        ContentScale.Fit,
    )
}

@Composable
fun imageWithDefaults(
    data: Any?,
    contentDescription: String?,
    modifier: Modifier
) {
    // Same loader choice as asyncImage, with an identity transform, so no placeholder or error
    // painter is substituted.
    val imageLoader = LocalImageLoader.current ?: Coil.imageLoader(LocalContext.current)

    imagePainter(
        AsyncImageState(data, defaultModelEquality, imageLoader),
        contentDescription,
        modifier,
        { it },
        null,
        Alignment.Center,
        ContentScale.Fit,
    )
}

@Composable
fun contentPainterBox(
    modifier: Modifier,
    painter: AsyncImagePainter,
    contentDescription: String?,
    alignment: Alignment,
    contentScale: ContentScale,
) {
    // Semantics are added only when a description exists, and mark the node as an image without
    // merging descendants.
    val semanticsModifier =
        if (contentDescription != null) {
            modifier.semantics(false) {
                this.contentDescription = contentDescription
                role = Role.Image
            }
        } else {
            modifier
        }
    // The content is clipped to the layout bounds, and the painter element does the drawing; the
    // Layout has no children.
    Layout(
        modifier = semanticsModifier.clipToBounds().then(ContentPainterElement(painter, alignment, contentScale)),
        measurePolicy = UseMinConstraintsMeasurePolicy,
    )
}

/**
 * Returns Nothing, so callers may treat it as always throwing; "Painter" gives "Unsupported type:
 * Painter. If you wish to display this Painter, use androidx.compose.foundation.Image."
 */
fun throwUnsupported(type: String): Nothing {
    val message = "If you wish to display this $type, use androidx.compose.foundation.Image."
    throw IllegalArgumentException("Unsupported type: $type. $message")
}
