/*
 * Listens for new frames on a SurfaceTexture. It posts itself to the handler so that each frame is
 * latched with updateTexImage on that handler's thread, which must hold the GL context the texture
 * is attached to.
 */
package app.media.internal;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class SurfaceTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] CONFIG_ATTRIBUTES = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public final Handler handler;
    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public final int[] textureId;
    public SurfaceTexture surfaceTexture;

    public SurfaceTextureUpdater(Handler handler) {
        this.handler = handler;
        this.textureId = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        handler.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture texture = surfaceTexture;
        // Nothing happens until surfaceTexture is set; a runtime failure from updateTexImage is
        // caught and that frame is skipped.
        if (texture != null) {
            try {
                texture.updateTexImage();
            } catch (RuntimeException runtimeException) {
                return;
            }
        }
    }
}
