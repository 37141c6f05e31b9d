/*
 * Builds the reading-settings sheet: a header row, then sections for font size, line spacing and
 * font family, then a rounded panel of font actions. It holds no state of its own. It shows the
 * values it was constructed with and reports changes only through the callbacks, so updated values
 * appear only once the caller creates it again with new arguments. Each section passes SettingItem
 * a summary string and a lambda that renders the slider or option list.
 */
package app.reader2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FontDownload
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.actions.ActionRowContent
import app.options.OptionListContent
import app.reader.SettingItem
import app.util.FloatRounding

internal class SettingsSheetContent(
    private val currentFontSize: Float,
    private val currentLineSpacing: Float,
    private val fontOptions: List<FontOption>,
    private val onFontSizeChange: (Float) -> Unit,
    private val onLineSpacingChange: (Float) -> Unit,
    private val currentFontKey: String,
    private val onFontKeyChange: (String) -> Unit,
    private val onDownloadCustomFont: () -> Unit,
    private val onResetToBundledFont: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(24.dp), horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Icon(settingsIcon(), "Settings", Modifier.size(24.dp), MaterialTheme.colorScheme.primary)
                Spacer(Modifier.width(12.dp))
                Text("Reading Settings", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            }
            // The summary is the rounded font size followed by " sp", while the slider receives
            // the raw, unrounded value and reports through onFontSizeChange.
            SettingItem(settingsIcon(), "Font Size", FloatRounding.round(currentFontSize).toString() + " sp", "Adjust text size for comfortable reading", {
                SettingSliderContent(currentFontSize, 0, onFontSizeChange)()
            })
            // Each upper bound is inclusive: 1.4 gives Tight, 1.5 or 1.6 gives Comfortable, and
            // 1.61 gives Spacious.
            SettingItem(Icons.Filled.FormatLineSpacing, "Line Spacing", if (currentLineSpacing <= 1.4f) "Tight" else if (currentLineSpacing <= 1.6f) "Comfortable" else "Spacious", "Adjust spacing between lines", {
                SettingSliderContent(currentLineSpacing, 1, onLineSpacingChange)()
            })
            // The label comes from the first option whose key equals currentFontKey, so with a
            // duplicate key the earlier label wins; an empty list or an unmatched key shows
            // Default.
            SettingItem(Icons.Filled.FontDownload, "Font Family", fontOptions.firstOrNull { fontOption -> fontOption.key == currentFontKey }?.label ?: "Default", "Choose your preferred typeface", {
                OptionListContent(fontOptions, currentFontKey, onFontKeyChange, 5)()
            })
            // The download and reset callbacks go straight to the action row, which sits inside a
            // full-width surface with 16 dp rounded corners on the highest container color.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerHighest,
                content = { ActionRowContent(7, onDownloadCustomFont, onResetToBundledFont)() },
            )
        }
    }
}
