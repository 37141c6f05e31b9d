/*
 * Draws the reader's chapter navigation: a full-width elevated bar that hands its callbacks and
 * flags to ChapterNavButtons, a clickable label-and-icon entry, and an icon-only table-of-contents
 * button. Both clickable pieces dim when disabled and use smaller paddings and text when isCompact
 * is set, reading their sizes from the constants below. The button's list icon is drawn once from
 * vector path data and then cached. A small helper packs two Ints into one Long.
 */
package app.toc

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.reader2.ChapterNavButtons

/**
 * These are dp values chosen per layout: the BUTTON_ ones apply to regular layouts and the
 * COMPACT_ ones apply when isCompact is true.
 */
private const val BUTTON_H_PADDING = 8
private const val BUTTON_V_PADDING = 12
private const val COMPACT_H_PADDING = 6
private const val COMPACT_V_PADDING = 10
private const val BUTTON_CONTENT_PADDING = 12
private const val COMPACT_CONTENT_PADDING = 8
/**
 * Holds the list icon after its first build, so later calls to showTocButton reuse it.
 */
private var cachedTocIcon: ImageVector? = null

@Composable
fun showNavigationBar(
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onToc: () -> Unit,
    hasPrevious: Boolean,
    hasNext: Boolean,
    enabled: Boolean,
    isCompact: Boolean,
    modifier: Modifier
) {
    val colors = MaterialTheme.colorScheme
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = colors.surfaceColorAtElevation(8.dp),
        tonalElevation = 8.dp,
        shadowElevation = 8.dp
    ) {
        // Arguments are passed positionally in this order, which differs from this function's own
        // parameter order.
        ChapterNavButtons(
            isCompact,
            hasPrevious,
            enabled,
            onPrev,
            onToc,
            hasNext,
            onNext
        )
    }
}

/**
 * Puts a in the high 32 bits and b in the low 32 bits. The mask stops a negative b from filling
 * the high bits with ones, so packIntPair(1, -1) is 0x00000001FFFFFFFF.
 */
fun packIntPair(a: Int, b: Int): Long =
    (a.toLong() shl 32) or (b.toLong() and 0xFFFFFFFFL)

@Composable
fun showTocEntry(
    label: String,
    icon: ImageVector,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    isCompact: Boolean,
    iconFirst: Boolean = false
) {
    val colors = MaterialTheme.colorScheme
    val textColor = if (enabled) {
        colors.onSurface
    } else {
        // Combined with the row's 0.5 alpha below, disabled text and icon end up at about 0.3
        // opacity.
        colors.onSurface.copy(alpha = 0.6f)
    }
    // Used as the row's minimum width, so even short labels give a target at least 88 or 110 dp
    // wide.
    val horizontalInset = if (isCompact) 88.dp else 110.dp
    val padding = if (isCompact) 14.dp else 18.dp
    val verticalPadding = if (isCompact) COMPACT_V_PADDING.dp else BUTTON_V_PADDING.dp
    val horizontalPadding = if (isCompact) COMPACT_H_PADDING.dp else BUTTON_H_PADDING.dp
    val textStyle = if (isCompact) MaterialTheme.typography.labelMedium else MaterialTheme.typography.labelLarge

    // Clip comes before clickable so the press ripple stays inside the rounded shape, and padding
    // comes after it so the padded area is clickable too. RoundedCornerShape(22) means corners of
    // 22 percent.
    Row(
        modifier = modifier
            .widthIn(min = horizontalInset)
            .clip(RoundedCornerShape(22))
            .clickable(enabled = enabled, onClick = { onClick() })
            .padding(horizontal = padding, vertical = verticalPadding)
            .alpha(if (enabled) 1f else 0.5f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When iconFirst is true, the icon is placed before the label; otherwise the label comes
        // first.
        if (iconFirst) {
            Icon(icon, contentDescription = label, tint = textColor)
            Spacer(modifier = Modifier.size(horizontalPadding))
            Text(text = label, style = textStyle, color = textColor, fontWeight = FontWeight.Medium)
        } else {
            Text(text = label, style = textStyle, color = textColor, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.size(horizontalPadding))
            Icon(icon, contentDescription = label, tint = textColor)
        }
    }
}

@Composable
fun showTocButton(
    enabled: Boolean,
    onClick: () -> Unit,
    isCompact: Boolean,
    modifier: Modifier
) {
    val colors = MaterialTheme.colorScheme
    val contentColor = if (enabled) {
        colors.onSurface
    } else {
        colors.onSurface.copy(alpha = 0.6f)
    }
    // Despite its name, this is the padding around the icon: 8 dp when compact, 12 dp otherwise.
    val iconSize = if (isCompact) COMPACT_CONTENT_PADDING else BUTTON_CONTENT_PADDING

    val icon = cachedTocIcon ?: buildTocIcon().also { cachedTocIcon = it }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(if (isCompact) 18 else 22))
            .clickable(enabled = enabled, onClick = { onClick() })
            .padding(iconSize.dp)
            .alpha(if (enabled) 1f else 0.5f)
    ) {
        Icon(icon, contentDescription = "Table of Contents", tint = contentColor)
    }
}

/**
 * The icon coordinates below use a 24 by 24 viewport drawn at 24 dp.
 */
private const val TOC_ICON_VIEWPORT = 24f

// Three bullet squares with three bars beside them.
private fun buildTocIcon(): ImageVector {
    // autoMirror flips the icon horizontally in right-to-left layouts.
    val p = ImageVector.Builder(
        name = "AutoMirrored.Filled.List",
        defaultWidth = TOC_ICON_VIEWPORT.dp, defaultHeight = TOC_ICON_VIEWPORT.dp,
        viewportWidth = TOC_ICON_VIEWPORT, viewportHeight = TOC_ICON_VIEWPORT,
        autoMirror = true
    ).apply {
        // Draws six closed rectangles on rows y 7 to 9, 11 to 13 and 15 to 17: 2 by 2 squares at x
        // 3 to 5, and bars 14 wide at x 7 to 21. The black fill is replaced by the Icon's tint.
        addPath(PathBuilder().apply {
            moveTo(3.0f, 13.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(-2.0f)
            lineTo(3.0f, 11.0f)
            verticalLineToRelative(2.0f)
            close()
            moveTo(3.0f, 17.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(-2.0f)
            lineTo(3.0f, 15.0f)
            verticalLineToRelative(2.0f)
            close()
            moveTo(3.0f, 9.0f)
            horizontalLineToRelative(2.0f)
            lineTo(5.0f, 7.0f)
            lineTo(3.0f, 7.0f)
            verticalLineToRelative(2.0f)
            close()
            moveTo(7.0f, 13.0f)
            horizontalLineToRelative(14.0f)
            verticalLineToRelative(-2.0f)
            lineTo(7.0f, 11.0f)
            verticalLineToRelative(2.0f)
            close()
            moveTo(7.0f, 17.0f)
            horizontalLineToRelative(14.0f)
            verticalLineToRelative(-2.0f)
            lineTo(7.0f, 15.0f)
            verticalLineToRelative(2.0f)
            close()
            moveTo(7.0f, 7.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(14.0f)
            lineTo(21.0f, 7.0f)
            lineTo(7.0f, 7.0f)
            close()
        }.nodes, fill = SolidColor(Color.Black))
    }
    return p.build()
}
