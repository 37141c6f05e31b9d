/*
 * Builds three kinds of composable card content. A private constructor stores a kind tag with
 * untyped data and label, and each public constructor fills them for one kind. invoke switches on
 * kind and casts data and label back. Kind 0 wraps the card in AnimatedContent keyed by card id
 * and flip flag and hands each face to FlashcardContentLambda kind 0. Kind 1 sizes a row of rating
 * buttons to the enclosing box's width and calls the label callback on a click. Kind 2 shows a
 * table of contents entry, with a check mark when it is selected.
 */
package vocabulary

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import vocabulary.ReviewActionCallback
import components.RatingButtonContent
import app.reader2.TocListItem

/**
 * Composable card content. Kind 0 animates between the faces of a flashcard, kind 1 lays out
 * one button per review rating, kind 2 draws a table of contents row.
 */
class VocabularyCardLambda private constructor(
    val kind: Int,
    val selected: Boolean,
    val data: Any?,
    val label: Any?,
) {

    /**
     * Kind 0: selected is the flip flag, and label is the text passed to the prompt face.
     */
    constructor(data: VocabularyCard, selected: Boolean, label: String) : this(0, selected, data, label)

    /**
     * Kind 1: label is the click callback, and selected enables or disables every button.
     */
    constructor(data: List<ReviewRating>, label: (ReviewRating) -> Unit, selected: Boolean) : this(1, selected, data, label)

    /**
     * Kind 2: selected decides whether the check icon is drawn.
     */
    constructor(selected: Boolean, data: TocListItem, label: String) : this(2, selected, data, label)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val card = data as VocabularyCard
                // Pairing the card id with the flip flag means both a new card and a flip start a
                // transition.
                val content = Pair<Any?, Boolean>(card.id, selected)
                val transitionSpec = remember { ReviewActionCallback(6) }
                AnimatedContent(
                    targetState = content,
                    transitionSpec = transitionSpec as AnimatedContentTransitionScope<Pair<Any?, Boolean>>.() -> ContentTransform,
                    label = "flashcard-face",
                ) { target ->
                    // Each face keeps the card it was shown with, so an outgoing face still draws
                    // its own card while the next one comes in.
                    val shown = remember { arrayOf(card) }
                    // Only a face whose target id matches the current card stores the new card.
                    // Going from card 7 to card 8, the outgoing face for id 7 sees 8 and keeps
                    // card 7.
                    if (card.id == target.first) shown[0] = card
                    // this, the AnimatedContent scope, arrives as p1, which kind 0 of
                    // FlashcardContentLambda does not read; target supplies the flip flag.
                    FlashcardContentLambda(0, shown[0], label as String)(this, target)
                }
            }
            1 -> {
                // p1 must be the enclosing BoxWithConstraintsScope, whose maxWidth is shared out.
                val boxScope = p1 as BoxWithConstraintsScope
                val list = data as List<ReviewRating>
                val gap = 12.dp
                val size = list.size
                // Share the width left after the gaps evenly between the buttons.
                val available = boxScope.maxWidth - gap * (size - 1)
                // With maxWidth 360dp and four ratings, 360 - 12 × 3 = 324dp, so each button is
                // 81dp; an empty list skips the division and draws no buttons.
                val itemWidth = if (size > 0) available / size else boxScope.maxWidth
                val onRate = label as (ReviewRating) -> Unit
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(gap),
                ) {
                    for (rating in list) {
                        // Colors follow the rating's ordinal: 0 uses the error container colors, 1
                        // secondary container, 2 primary, 3 tertiary container; a higher ordinal
                        // throws.
                        val colors = when (rating.ordinal) {
                            0 -> VocabularyScreens.cardColors(
                                MaterialTheme.colorScheme.errorContainer,
                                MaterialTheme.colorScheme.onErrorContainer
                            )
                            1 -> VocabularyScreens.cardColors(
                                MaterialTheme.colorScheme.secondaryContainer,
                                MaterialTheme.colorScheme.onSecondaryContainer
                            )
                            2 -> VocabularyScreens.cardColors(
                                MaterialTheme.colorScheme.primary,
                                MaterialTheme.colorScheme.onPrimary
                            )
                            3 -> VocabularyScreens.cardColors(
                                MaterialTheme.colorScheme.tertiaryContainer,
                                MaterialTheme.colorScheme.onTertiaryContainer
                            )
                            else -> throw NoWhenBranchMatchedException()
                        }
                        Button(
                            onClick = { onRate(rating) },
                            modifier = Modifier.width(itemWidth.coerceAtLeast(0.dp)),
                            enabled = selected,
                            colors = colors,
                        ) {
                            RatingButtonContent(rating, 4)(this)
                        }
                    }
                }
            }
            else -> {
                val item = data as TocListItem
                val text = label as String
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.f,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Long titles stop at two lines with an ellipsis; entries without children
                        // pass a null fontWeight, so they keep the style's own weight.
                        Text(
                            text,
                            color = MaterialTheme.colorScheme.onSurface,
                            // Entries with nested entries get a heavier font.
                            fontWeight = if (item.entry.children.isNotEmpty()) FontWeight.i else null,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                    // Unselected rows draw nothing here, and the outer row's arrangement places
                    // the text and the icon.
                    if (selected) {
                        Icon(
                            Icons.Filled.Check,
                            contentDescription = "Current chapter",
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
        }
    }
}
