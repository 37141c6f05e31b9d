package com.welririo.language.journey.android

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.navigation2.NavigationState

/**
 * The app's root composable, set by MainActivity with the request parsed from its launch intent.
 * The shell (theme, scaffold, navigation) is not in the build yet: this shows the app's name.
 */
@Composable
fun JourneyApp(launchRequest: NavigationState?) {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Text(stringResource(R.string.app_name))
        }
    }
}
