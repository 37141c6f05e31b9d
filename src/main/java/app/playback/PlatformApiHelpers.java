package app.playback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;

import com.welririo.language.journey.android.service.AudiobookPlaybackService;

/** Static wrappers around newer platform API calls. */
public abstract class PlatformApiHelpers {

    public static AudioFocusRequest.Builder setPauseWhenDucked(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(true);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean enabled) {
        builder.setRequiresStorageNotLow(enabled);
    }

    public static NotificationChannel getDefaultChannel(NotificationManager manager) {
        return manager.getNotificationChannel("default_channel_id");
    }

    public static NotificationChannel createChannel(String id, String name) {
        // IMPORTANCE_LOW shows the channel's notifications without making a sound.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        // Transient gain: focus is expected back soon, so other players pause or duck instead of
        // stopping.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static PendingIntent createForegroundPendingIntent(Context ctx, int requestCode, Intent intent) {
        // FLAG_IMMUTABLE stops other apps from filling in the intent. Android 12 and later require
        // a mutability flag.
        return PendingIntent.getForegroundService(ctx, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public static Intent registerUnexportedReceiver(Context context, IntentFilter filter) {
        // A null receiver registers nothing; the call only returns the current sticky broadcast
        // matching the filter, or null.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder rejectDelayedFocusGain(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(false);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean enabled) {
        builder.setRequiresBatteryNotLow(enabled);
    }

    public static Intent registerServiceReceiver(AudiobookPlaybackService service, android.content.BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
        return service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setAutofillImportant(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static PendingIntent createServicePendingIntent(AudiobookPlaybackService svc, Intent intent, int flags) {
        // Request code is always 0, so equal intents share one PendingIntent and the flags decide
        // how it is updated.
        return PendingIntent.getForegroundService(svc, 0, intent, flags);
    }
}
