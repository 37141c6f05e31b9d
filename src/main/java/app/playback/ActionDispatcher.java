package app.playback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welririo.language.journey.android.LanguageJourneyApp;
import com.welririo.language.journey.android.MainActivity;
import com.welririo.language.journey.android.auth.LoginActivity;
import com.welririo.language.journey.android.service.AudiobookPlaybackService;
import com.welririo.language.journey.android.ui.ai.AiCoachViewModel;
import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel;
import com.welririo.language.journey.android.update.AppUpdateViewModel;

import app.audiobook.ui.AudiobookSection;
import app.di.AppContainer;
import app.modes.DisplayMode;
import app.reader2.CommentUi;
import app.speaking.SpeakingAttemptRecorder;
import app.tabs.TabEntry;
import app.coroutines2.ToolbarAction;

import java.io.File;

/** Runs one of several no-argument actions on the captured target. */
public final class ActionDispatcher implements te.Function0 {
    public final int kind;
    public final Object impl;

    public ActionDispatcher(Object impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object invoke() {
        // Each kind casts impl to its own type, so a kind paired with the wrong target throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                z.z_2 source = (z.z_2) this.impl;
                Integer first = source.i();
                Boolean second = source.j.b();
                return new ge.Pair(first, second);
            }
            case 1: {
                ((ToolbarAction) this.impl).onClick.invoke();
                return ge.Unit.a;
            }
            case 2: {
                ((ui.backgesture.ComponentActivity) this.impl).reportFullyDrawn();
                return null;
            }
            case 3: {
                // Same count pattern as kinds 7 and 13: the size of the captured array.
                return ((TabEntry[]) this.impl).length;
            }
            case 4: {
                ((te.Function1) this.impl).invoke((Object) null);
                return ge.Unit.a;
            }
            case 5: {
                ((e.i_2) this.impl).K(new String[]{"image/*"});
                return ge.Unit.a;
            }
            case 6: {
                return s0.d_2.P((AudiobookSection) this.impl, s0.n0_2.f);
            }
            case 7: {
                return ((AudiobookSection[]) this.impl).length;
            }
            case 8: {
                Context context = (Context) this.impl;

                // The app scheme is tried first; the web link is the fallback.
                Uri tgUri = Uri.parse("tg://resolve?domain=examplechannel");
                Intent tgIntent = new Intent(Intent.ACTION_VIEW, tgUri);

                Uri webUri = Uri.parse("https://t.me/examplechannel");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);

                try {
                    context.startActivity(tgIntent);
                } catch (ActivityNotFoundException ignore) {
                    try {
                        context.startActivity(webIntent);
                    } catch (Exception e) {
                        Toast.makeText(context, "Unable to open the link: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Unable to open Telegram. Opening in browser.", Toast.LENGTH_SHORT).show();
                    try {
                        context.startActivity(webIntent);
                    } catch (Exception e2) {
                        Toast.makeText(context, "Unable to open the link: " + e2.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                return ge.Unit.a;
            }
            case 9: {
                LanguageJourneyApp app = (LanguageJourneyApp) this.impl;
                int noFlags = LanguageJourneyApp.NO_FLAGS;
                return new AppContainer(app);
            }
            case 10: {
                ((AppUpdateViewModel) this.impl).recordReminder();
                return ge.Unit.a;
            }
            case 11: {
                LoginActivity activity = (LoginActivity) this.impl;
                // Only the listed extras are forwarded to the main screen; any others on the login
                // intent are dropped.
                Intent mainIntent = new Intent((Context) activity, MainActivity.class);
                Intent sourceIntent = activity.getIntent();
                if (sourceIntent != null) {
                    mainIntent.putExtra("open_lookup", sourceIntent.getBooleanExtra("open_lookup", false));
                    mainIntent.putExtra("search_query", sourceIntent.getStringExtra("search_query"));
                    mainIntent.putExtra("widget_focus", sourceIntent.getBooleanExtra("widget_focus", false));
                    mainIntent.putExtra("from_share_sheet", sourceIntent.getBooleanExtra("from_share_sheet", false));
                    // Copied only when present, so the main screen can tell an absent request id
                    // from a stored -1.
                    if (sourceIntent.hasExtra("share_request_id")) {
                        mainIntent.putExtra("share_request_id", sourceIntent.getLongExtra("share_request_id", -1L));
                    }
                }

                activity.startActivity(mainIntent);
                // Finishing after the start keeps the login screen off the back stack.
                activity.finish();
                return ge.Unit.a;
            }
            case 12: {
                return s0.d_2.P((DisplayMode) this.impl, s0.n0_2.f);
            }
            case 13: {
                return ((DisplayMode[]) this.impl).length;
            }
            case 14: {
                SpeakingAttemptRecorder recorder = (SpeakingAttemptRecorder) this.impl;
                File attemptsDir = new File(recorder.cacheDir, "speaking_attempts");
                // Created on first use; the same File is returned whether or not it already
                // existed.
                if (!attemptsDir.exists()) {
                    attemptsDir.mkdirs();
                }
                return attemptsDir;
            }
            case 15: {
                ((PlaybackControls) this.impl).togglePlayback();
                return ge.Unit.a;
            }
            case 16: {
                AudiobookPlaybackService service = (AudiobookPlaybackService) this.impl;
                int defaultFlags = AudiobookPlaybackService.defaultFlags;
                return service.getPlayerController().get();
            }
            case 17: {
                ((AiCoachViewModel) impl).loadInsights(true);
                return ge.Unit.a;
            }
            case 18: {
                ((ReaderMediaViewModel) impl).togglePlayback();
                return ge.Unit.a;
            }
            default: {
                return s0.d_2.P(((CommentUi) this.impl).contentMarkdown, s0.n0_2.f);
            }
        }
    }
}
