/*
 * Shows the email and Google sign-in form and, once signed in, moves on to MainActivity.
 * LoginScreen is a function object taking a Composer and change flags that forwards to
 * LoginContent. LoginContent keeps the fields, the sign-in or register mode, the error and two
 * busy flags in remembered state, and passes those states into EmailAuthAction and
 * GoogleSignInAction, which read and write them when clicked. Both actions receive the same
 * onSuccess lambda, which calls openMainScreen to carry selected launch extras from the login
 * intent into the main intent before finishing the login activity.
 */
package data

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import app.async.AuthHolder
import app.learner.data.EmailAuthAction
import app.learner.data.GoogleSignInAction
import app.learner.data.GoogleSignInButton
import app.learner.data.KeyboardActionHandler
import app.learner.data.NotificationCandidate
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.welririo.language.journey.android.MainActivity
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
    /**
     * invoke casts this lambda to (Composer, Int) -> Unit and calls it with the composer and flags
     * it was given, so the caller has to pass the composer that is currently composing.
     */
    private val content: @Composable () -> Unit = { LoginContent(authHolder, activity) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) =
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/**
 * The login form: email and password (and the confirmation when registering), the mode toggle, the
 * submit button (EmailAuthAction) and the Google button (GoogleSignInAction). Errors are the
 * actions' own messages.
 */
@Composable
fun LoginContent(authHolder: AuthHolder, activity: ComponentActivity) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // The type is nullable but the state starts at SIGN_IN; register below is true only for
    // REGISTER, so any other value, null included, shows the sign-in form.
    val mode = remember { mutableStateOf<NotificationCandidate?>(NotificationCandidate.SIGN_IN) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val googleInProgress = remember { mutableStateOf(false) }
    // The web client id from resources is the server client id the Google ID request is built
    // with; the request is rebuilt only if that string changes.
    val serverClientId = stringResource(R.string.default_web_client_id)
    val credentialManager = remember { CredentialManager.create(activity) }
    // setFilterByAuthorizedAccounts(false) lets the credential chooser offer any Google account on
    // the device, not only accounts that signed in to this app before.
    val googleRequest = remember(serverClientId) {
        GetCredentialRequest.Builder()
            .addCredentialOption(
                GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setServerClientId(serverClientId)
                    .build(),
            )
            .build()
    }
    // Remembered so both actions get the same lambda on every recomposition.
    val onSuccess = remember { { openMainScreen(activity) } }
    val register = mode.value == NotificationCandidate.REGISTER
    // Built again on each recomposition; it holds the state objects rather than their values, so
    // it sees the current field text when the button is clicked.
    val submit = EmailAuthAction(focusManager, authHolder, email, error, password, mode, confirmPassword, loading, onSuccess)
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
                // The keyboard's Next action runs KeyboardActionHandler with kind 0; the password
                // fields use kind 2 for Next and kind 1 for Done.
                OutlinedTextField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    label = { Text(stringResource(R.string.login_email)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = KeyboardActionHandler(focusManager, 0)),
                    modifier = Modifier.fillMaxWidth(),
                )
                // The IME action follows the mode: Next while registering, because the
                // confirmation field comes after it, and Done when signing in, because this is the
                // last field.
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    label = { Text(stringResource(R.string.login_password)) },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = if (register) ImeAction.Next else ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = KeyboardActionHandler(focusManager, 2),
                        onDone = KeyboardActionHandler(focusManager, 1),
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )
                // The confirmation field exists only in register mode; switching back to sign-in
                // removes it from the form, but its remembered text stays for the next switch.
                if (register) {
                    OutlinedTextField(
                        value = confirmPassword.value,
                        onValueChange = { confirmPassword.value = it },
                        label = { Text(stringResource(R.string.login_confirm_password)) },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(focusManager, 1)),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // Shows whatever message an action or the mode toggle last left; null shows
                // nothing.
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // One spinner covers both the email and the Google flow.
                if (loading.value || googleInProgress.value) {
                    CircularProgressIndicator()
                }
                // Disabled while either flow is busy, so the form cannot start a second submission
                // during one in progress.
                Button(
                    onClick = submit,
                    enabled = !loading.value && !googleInProgress.value,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(if (register) R.string.login_register else R.string.login_sign_in))
                }
                // Flipping the mode also clears the error, so a message from one form does not
                // carry into the other; this button is disabled only by the email flow's loading
                // flag, not by googleInProgress.
                TextButton(
                    onClick = {
                        mode.value = if (register) NotificationCandidate.SIGN_IN else NotificationCandidate.REGISTER
                        error.value = null
                    },
                    enabled = !loading.value,
                ) {
                    Text(stringResource(if (register) R.string.login_to_sign_in else R.string.login_to_register))
                }
                // A new GoogleSignInAction is built on each recomposition around the remembered
                // credential manager and request.
                OutlinedButton(
                    onClick = GoogleSignInAction(
                        context, scope, googleInProgress, error, credentialManager, googleRequest, authHolder, onSuccess,
                    ),
                    enabled = !loading.value && !googleInProgress.value,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    GoogleSignInButton()
                }
            }
        }
    }
}

/**
 * What signing in ends with: MainActivity started with the launch extras the login intent carries,
 * and the login screen finished. This is the body of app/playback/ActionDispatcher.java kind 11,
 * which is not in the build (its other kinds need classes the build lacks).
 */
private fun openMainScreen(activity: ComponentActivity) {
    // Extras are copied one by one: each boolean becomes false when the login intent lacks it, and
    // search_query is copied even when it is null.
    val mainIntent = Intent(activity, MainActivity::class.java)
    val sourceIntent = activity.intent
    if (sourceIntent != null) {
        mainIntent.putExtra("open_lookup", sourceIntent.getBooleanExtra("open_lookup", false))
        mainIntent.putExtra("search_query", sourceIntent.getStringExtra("search_query"))
        mainIntent.putExtra("widget_focus", sourceIntent.getBooleanExtra("widget_focus", false))
        mainIntent.putExtra("from_share_sheet", sourceIntent.getBooleanExtra("from_share_sheet", false))
        // Copied only when present, so the main intent carries no share_request_id when the login
        // intent had none; the -1 default applies only if the extra exists but is not a long.
        if (sourceIntent.hasExtra("share_request_id")) {
            mainIntent.putExtra("share_request_id", sourceIntent.getLongExtra("share_request_id", -1L))
        }
    }
    // finish() after startActivity takes the login screen off the back stack, so Back from
    // MainActivity does not return to the form.
    activity.startActivity(mainIntent)
    activity.finish()
}
