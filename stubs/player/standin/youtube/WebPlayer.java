// Stand-in for android-youtube-player's web player (the YouTube IFrame page that its WebView runs), which
// needs a browser engine and YouTube: Robolectric's WebView runs no JavaScript. This shadow of WebView plays
// the page's part for a WebView that adds the library's "YouTubePlayerBridge": it reports the IFrame API and
// the player ready, and answers the library's javascript: calls (cueVideo, loadVideo, playVideo, pauseVideo,
// seekTo) through the bridge as the page does: the state changes, and while playing the duration and the
// current second every 250 ms of the (Robolectric) clock, until the video ends. The videos are those of the
// backend stand-in's data (stubs/backend/data/videos.json, durationMs). A cued video starts playing at once, as if the viewer pressed play
// (the start command can't tap inside a WebView). It also announces the device's network to the library's
// network observer, which Robolectric's ConnectivityManager never does. Registered in robolectric.properties.
package standin.youtube;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWebView;
import static org.robolectric.Shadows.shadowOf;

@Implements(WebView.class)
public class WebPlayer extends ShadowWebView {
    private static final long TICK_MS = 250;
    private final Handler main = new Handler(Looper.getMainLooper());
    private YouTubePlayerBridge bridge;
    private String state = "UNSTARTED";
    private float baseSeconds;
    /** The video's length in seconds; 0 while unknown (a video the data doesn't hold plays on). */
    private float duration;
    private long playingSince;

    public WebPlayer() {
        // The library registers its network callback when its view initializes, right after it makes this WebView.
        main.post(WebPlayer::announceNetwork);
    }

    private static void announceNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadow.getNetworkCallbacks())) {
            if (callback.getClass().getName().startsWith("com.pierfrancescosoffritti.")) callback.onAvailable(cm.getActiveNetwork());
        }
    }

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        if (object instanceof YouTubePlayerBridge) bridge = (YouTubePlayerBridge) object;
    }

    /** The page loads: the IFrame API, then the player, are ready. */
    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        if (bridge == null) return;
        main.post(() -> {
            bridge.sendYouTubeIFrameAPIReady();
            bridge.sendReady();
        });
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (bridge == null || !url.startsWith("javascript:")) return;
        String call = url.substring("javascript:".length());
        int open = call.indexOf('(');
        String function = call.substring(0, open);
        String inside = call.substring(open + 1, call.lastIndexOf(')'));
        String[] args = inside.isEmpty() ? new String[0] : inside.split(",");
        switch (function) {
            case "cueVideo":
            case "loadVideo":
                String videoId = args[0].replace("'", "");
                duration = durationOf(videoId);
                bridge.sendVideoId(videoId);
                setState("UNSTARTED", Float.parseFloat(args[1]));
                if (function.equals("cueVideo")) setState("CUED", baseSeconds);
                setState("PLAYING", baseSeconds);
                break;
            case "playVideo":
                if (!state.equals("PLAYING")) setState("PLAYING", currentSecond());
                break;
            case "pauseVideo":
                if (state.equals("PLAYING")) setState("PAUSED", currentSecond());
                break;
            case "seekTo":
                setState(state, Float.parseFloat(args[0]));
                bridge.sendVideoCurrentTime(String.valueOf(baseSeconds));
                break;
            default:
                break;
        }
    }

    private float currentSecond() {
        return state.equals("PLAYING") ? baseSeconds + (SystemClock.uptimeMillis() - playingSince) / 1000f : baseSeconds;
    }

    private void setState(String newState, float seconds) {
        main.removeCallbacks(tick);
        baseSeconds = seconds;
        playingSince = SystemClock.uptimeMillis();
        if (!newState.equals(state)) bridge.sendStateChange(newState);
        state = newState;
        if (state.equals("PLAYING")) {
            if (duration > 0) bridge.sendVideoDuration(String.valueOf(duration));
            main.postDelayed(tick, TICK_MS);
        }
    }

    private static float durationOf(String videoId) {
        // Where the backend stand-in finds its data (backend.Content).
        Path file = Path.of(System.getProperty("backend.data", "stubs/backend/data"), "videos.json");
        if (!Files.exists(file)) return 0;
        try {
            JsonObject data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement p : data.getAsJsonArray("playlists"))
                for (JsonElement v : p.getAsJsonObject().getAsJsonArray("videos"))
                    if (v.getAsJsonObject().get("videoId").getAsString().equals(videoId)) return v.getAsJsonObject().get("durationMs").getAsLong() / 1000f;
        } catch (java.io.IOException e) {
            return 0;
        }
        return 0;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (bridge == null || !state.equals("PLAYING")) return;
            float second = currentSecond();
            if (duration > 0 && second >= duration) {
                bridge.sendVideoCurrentTime(String.valueOf(duration));
                setState("ENDED", duration);
                return;
            }
            bridge.sendVideoCurrentTime(String.valueOf(second));
            main.postDelayed(this, TICK_MS);
        }
    };

    @Implementation
    @Override
    protected void destroy() {
        super.destroy();
        main.removeCallbacks(tick);
        bridge = null;
    }
}
