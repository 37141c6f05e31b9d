/*
 * Builds the settings screen as one vertically scrolling column of cards, switch rows, theme
 * options and language chips. SettingsScreen takes a SettingsUiState, the theme mode and one
 * callback per control, and hands each section only the values and callback it needs. No section
 * keeps state of its own, so a toggled control changes on screen only after the caller passes in a
 * new state or theme mode. ThemeModeSelector turns each ThemeMode into a LanguageOption through
 * themeOptions, while the media and notification sections share the private ToggleRow and
 * SectionTitle.
 */
package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessAuto
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.prefs.settings.AppLanguage
import app.prefs.settings.ThemeMode
import app.tasks.LogoutButtonContent
import app.tasks.SettingsPreviewLambda
import app.tasks.SettingsUiState
import app.tasks.ThemeToggleOption
import java.util.Locale

/**
 * The settings screen and its sections (the composables that app/tasks' ScreenStateLambda,
 * ToggleOptionsLambda, ToggleSectionLambda, SectionLambda, MultiActionLambda kind 0 and
 * coroutines2/PanelLambda kind 1 restart), in the style of app.settings.ParcelReader.SettingsContent.
 * Every control reports through its callback; the shown values come from the state only.
 */
object ComposeUtils {

    /**
     * Each ThemeMode entry needs a pair here, because ThemeModeSelector looks it up with getValue,
     * which throws for a missing key.
     */
    private val themeOptions = mapOf(
        ThemeMode.SYSTEM to ThemeToggleOption(Icons.Filled.BrightnessAuto, "System"),
        ThemeMode.LIGHT to ThemeToggleOption(Icons.Filled.LightMode, "Light"),
        ThemeMode.DARK to ThemeToggleOption(Icons.Filled.DarkMode, "Dark"),
    )

    /**
     * The callbacks in the order the restart lambda passes them: chapter media player, caption long
     * press and language (MediaControlsSection), the learning-pace card, reminders and streak
     * reminders (NotificationsSection), the community card, sign-out, then the theme.
     */
    @JvmStatic
    @Composable
    fun SettingsScreen(
        state: SettingsUiState,
        onMediaPlayerEnabledChanged: (Boolean) -> Unit,
        onVideoCaptionLongPressChanged: (Boolean) -> Unit,
        onPreferredLanguageSelected: (AppLanguage) -> Unit,
        onOpenLearningPace: () -> Unit,
        onNotificationsToggle: (Boolean) -> Unit,
        onStreakRemindersChanged: (Boolean) -> Unit,
        onCommunityClicked: () -> Unit,
        onLogout: () -> Unit,
        themeMode: ThemeMode,
        onThemeModeSelected: (ThemeMode) -> Unit,
        modifier: Modifier,
        contentPadding: PaddingValues,
    ) {
        // contentPadding is applied before verticalScroll, so it stays fixed around the scrolled
        // area, while the trailing 16.dp padding lies inside the scroll and moves with the
        // content. The sections emit their titles and rows straight into this Column, so each of
        // those children also gets the 16.dp spacing.
        Column(
            modifier.fillMaxSize().padding(contentPadding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Read into a local so it smart-casts. With no profile there is no card, and the
            // column starts with the learning-pace card.
            val profile = state.profile
            if (profile != null) {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(profile.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                        Text(profile.email, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            // The two numbers shown are the daily new-card limit and the speaking session length
            // from the state.
            ValueLabel(state.dailyNewCardLimit, state.speakingSessionLength, onOpenLearningPace)
            SectionTitle("Theme")
            // The selected mode comes from the themeMode parameter, not from state.
            ThemeModeSelector(themeMode, onThemeModeSelected, Modifier.fillMaxWidth())
            // Each switch or chip group takes its current value from state and reports changes to
            // the paired callback.
            MediaControlsSection(
                state.enableChapterMediaPlayer, onMediaPlayerEnabledChanged,
                state.enableVideoCaptionLongPress, onVideoCaptionLongPressChanged,
                state.preferredLanguage, onPreferredLanguageSelected,
            )
            NotificationsSection(state.notificationsEnabled, onNotificationsToggle, state.streakRemindersEnabled, onStreakRemindersChanged)
            CommunitySection(onCommunityClicked)
            // The error container color marks sign-out apart from the other controls; the label
            // comes from LogoutButtonContent.content.
            Button(
                onClick = onLogout,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                content = LogoutButtonContent.content,
            )
        }
    }

    /** The learning-pace summary card (ComposeLambda2 kind 1's texts); a click opens the learning-pace screen. */
    @JvmStatic
    @Composable
    fun ValueLabel(dailyNewCards: Int, speakingPrompts: Int, onClick: () -> Unit) {
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.padding(horizontal = 20.dp, vertical = 18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Learning pace", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                // With 20 and 10 this reads "Daily new cards: 20 · Speaking prompts: 10".
                Text(
                    "Daily new cards: $dailyNewCards \u00b7 Speaking prompts: $speakingPrompts",
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    "Tap to adjust learning pace and speaking preferences",
                    color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    /** One option per ThemeMode, side by side; the stored mode is the selected one. */
    @JvmStatic
    @Composable
    fun ThemeModeSelector(selected: ThemeMode, onSelect: (ThemeMode) -> Unit, modifier: Modifier) {
        // Options are laid out in ThemeMode.entries order.
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each option sits in its own weighted Row, so all options share the width left after
            // the 8.dp gaps equally. LanguageOption then fills that share.
            ThemeMode.entries.forEach { mode ->
                Row(Modifier.weight(1f)) {
                    // Equality with selected decides the highlight, so at most one option is shown
                    // as selected.
                    LanguageOption(themeOptions.getValue(mode), mode == selected, { onSelect(mode) }, RoundedCornerShape(12.dp))
                }
            }
        }
    }

    /** One selectable option with its icon and label. */
    @JvmStatic
    @Composable
    fun LanguageOption(option: ThemeToggleOption, selected: Boolean, onClick: () -> Unit, shape: CornerBasedShape) {
        // The selectable Surface overload reports the selected state along with the click. Both
        // the container and content colors switch between the primary-container and
        // surface-variant pairs.
        Surface(
            selected = selected,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = shape,
            color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
            contentColor = if (selected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant,
        ) {
            Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // No description, since the label below names the option.
                Icon(option.icon, contentDescription = null)
                Text(option.label, style = MaterialTheme.typography.labelLarge)
            }
        }
    }

    /** The chapter media player and caption long-press switches, then the language chips. */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun MediaControlsSection(
        mediaPlayerEnabled: Boolean,
        onMediaPlayerEnabledChanged: (Boolean) -> Unit,
        captionLongPressEnabled: Boolean,
        onCaptionLongPressChanged: (Boolean) -> Unit,
        language: AppLanguage,
        onLanguageSelected: (AppLanguage) -> Unit,
    ) {
        // Everything here is emitted into the caller's Column rather than a container of its own.
        SectionTitle("Media")
        ToggleRow("Chapter media player", mediaPlayerEnabled, onMediaPlayerEnabledChanged)
        ToggleRow("Caption long-press lookup", captionLongPressEnabled, onCaptionLongPressChanged)
        // The label sits between the switches and the language chips.
        SettingsPreviewLambda.storiesLanguageLabel()
        // Chips wrap onto further lines when they do not fit in one row.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips follow AppLanguage.entries order. Each label is the code's language name in
            // English, so a code of "es" shows "Spanish".
            AppLanguage.entries.forEach { option ->
                FilterChip(
                    selected = option == language,
                    onClick = { onLanguageSelected(option) },
                    label = { Text(Locale(option.code).getDisplayLanguage(Locale.ENGLISH)) },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                        selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    ),
                )
            }
        }
    }

    /** The review reminders switch (which schedules or cancels the reminder work) and the streak reminders switch. */
    @JvmStatic
    @Composable
    fun NotificationsSection(
        notificationsEnabled: Boolean,
        onNotificationsToggle: (Boolean) -> Unit,
        streakRemindersEnabled: Boolean,
        onStreakRemindersChanged: (Boolean) -> Unit,
    ) {
        // Like the media section, these rows go straight into the caller's Column.
        SectionTitle("Notifications")
        ToggleRow("Review reminders", notificationsEnabled, onNotificationsToggle)
        // The two switches are independent here; turning review reminders off neither disables nor
        // changes the streak switch.
        ToggleRow("Streak reminders", streakRemindersEnabled, onStreakRemindersChanged)
    }

    /** The Telegram group card. */
    @JvmStatic
    @Composable
    fun CommunitySection(onClick: () -> Unit) {
        // The whole card is the click target; its contents come from
        // SettingsPreviewLambda.telegramGroupCard.
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) { SettingsPreviewLambda.telegramGroupCard() }
    }

    /**
     * Used for every switch on the screen, so the row and switch behave the same in each section.
     */
    @Composable
    private fun ToggleRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        // The whole row toggles, so the label is the switch's click target.
        Row(Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
            // The weight takes all width the switch leaves, keeping the switch at the end; a long
            // label wraps rather than pushing it off.
            Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            // A null onCheckedChange leaves the switch for display only, so a tap reaches onChange
            // once, through the row.
            Switch(checked = checked, onCheckedChange = null)
        }
    }

    /**
     * Shared heading for the theme, media and notifications groups.
     */
    @Composable
    private fun SectionTitle(text: String) {
        // Uses a bolder weight than the SemiBold card titles.
        Text(text, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
}
