/*
 * Starts a service in the foreground with the given type; on any runtime failure it logs which
 * foregroundServiceType the reason requires and rethrows.
 */
package app.media.internal;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundServiceHelper {
    public static void startForegroundCompat(Service service, int id, Notification notification, int foregroundServiceType, String reason) {
        try {
            service.startForeground(id, notification, foregroundServiceType);
        } catch (RuntimeException e) {
            Log2.error("Util", "The service must be declared with a foregroundServiceType that includes " + reason);
            throw e;
        }
    }
}
