/*
 * A stateless settings sheet for the reader. The caller owns font scale, line spacing and the
 * selected font id, passes them in, and gets each change back through a callback; the sheet never
 * writes the values itself. Size is shown and edited in sp and sent back as a scale of
 * READER_BASE_TEXT_SP.
 */
package readerui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.reader2.READER_BASE_TEXT_SP
import app.reader2.ReaderFontOption
import kotlin.math.roundToInt

/**
 * The reader's settings sheet: font size (14 to 20 sp, as a scale of the base size), line spacing
 * (1.3 to 1.7), the font choices and a reset. It shows the values passed in and reports changes
 * through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun FontPickerSheet(
    fontScale: Float,
    onFontScaleChange: (Float) -> Unit,
    lineSpacing: Float,
    onLineSpacingChange: (Float) -> Unit,
    fonts: List<ReaderFontOption>,
    selectedFontId: String,
    onFontSelected: (String) -> Unit,
    onReset: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Reading Settings", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            // The stored value is a scale, so the sp shown and edited here is the base size times
            // that scale.
            val sizeSp = READER_BASE_TEXT_SP * fontScale
            Text("Font Size: ${sizeSp.roundToInt()} sp")
            // Five steps across 14..20 leave seven stops, one sp apart. A chosen size is divided
            // by the base size, so the callback receives a scale rather than sp.
            Slider(sizeSp, { onFontScaleChange(it / READER_BASE_TEXT_SP) }, valueRange = 14f..20f, steps = 5)
            // The label bands are upper-inclusive, as in SettingsSheetContent.
            Text("Line Spacing: " + if (lineSpacing <= 1.4f) "Tight" else if (lineSpacing <= 1.6f) "Comfortable" else "Spacious")
            // Three steps across 1.3..1.7 leave five stops, 0.1 apart, and each raw value goes
            // straight to onLineSpacingChange.
            Slider(lineSpacing, onLineSpacingChange, valueRange = 1.3f..1.7f, steps = 3)
            Text("Font Family")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (font in fonts) {
                    // A chip is selected only when its id equals selectedFontId; an id that
                    // matches no option leaves every chip unselected. Each label is drawn in its
                    // own previewFontFamily.
                    FilterChip(font.id == selectedFontId, { onFontSelected(font.id) }, { Text(font.label, fontFamily = font.previewFontFamily) })
                }
            }
            // Reset only calls onReset, and the caller must send new values back for the sliders
            // and chips to move.
            TextButton(onClick = onReset) { Text("Reset") }
        }
    }
}
