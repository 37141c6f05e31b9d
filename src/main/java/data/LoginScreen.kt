package data

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.async.AuthHolder
import com.welririo.language.journey.android.R

/**
 * LoginActivity's content (the composable lambda it hands to setContent). Java builds it, so it is
 * the compiled form of `{ LoginContent(authHolder, activity) }`.
 */
class LoginScreen(
    val authHolder: AuthHolder,
    val activity: ComponentActivity,
    val kind: Int,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = { LoginContent(authHolder, activity) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) =
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

@Composable
fun LoginContent(authHolder: AuthHolder, activity: ComponentActivity) {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.padding(24.dp)) {
                Text(stringResource(R.string.app_name))
            }
        }
    }
}
