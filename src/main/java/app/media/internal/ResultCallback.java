/*
 * Receives a listener together with the EventFlags gathered for it.
 */
package app.media.internal;

import player.EventFlags;

public interface ResultCallback {
    void onResult(Object key, EventFlags result);
}
