/*
 * A live wallpaper that shows the device camera's live preview as the wallpaper. Each
 * PreviewEngine wraps the wallpaper's surface holder and uses the wrapper as the camera's preview
 * display. The camera is opened when the wallpaper becomes visible and released when it is hidden
 * or the engine is destroyed, so the camera is held only while the wallpaper can be seen.
 */
package com.soldeza.transparentlivewallpaper;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyWallpaperService extends WallpaperService {
    private Handler handler = null;

    public Engine onCreateEngine() {
        return new PreviewEngine();
    }

    /**
     * Forwards every SurfaceHolder call to the wrapped holder except setKeepScreenOn, which does
     * nothing here.
     */
    public final class SurfaceHolderWrapper implements SurfaceHolder {
        private SurfaceHolder holder;

        public final void setKeepScreenOn(boolean screenOn) {
        }

        public SurfaceHolderWrapper(SurfaceHolder surfaceHolder) {
            this.holder = surfaceHolder;
        }

        public final void addCallback(Callback callback) {
            this.holder.addCallback(callback);
        }

        public final Surface getSurface() {
            return this.holder.getSurface();
        }

        public final Rect getSurfaceFrame() {
            return this.holder.getSurfaceFrame();
        }

        public final boolean isCreating() {
            return this.holder.isCreating();
        }

        public final Canvas lockCanvas() {
            return this.holder.lockCanvas();
        }

        public final Canvas lockCanvas(Rect rect) {
            return this.holder.lockCanvas(rect);
        }

        public final void removeCallback(Callback callback) {
            this.holder.removeCallback(callback);
        }

        public final void setFixedSize(int width, int height) {
            this.holder.setFixedSize(width, height);
        }

        public final void setFormat(int format) {
            this.holder.setFormat(format);
        }

        public final void setSizeFromLayout() {
            this.holder.setSizeFromLayout();
        }

        public final void setType(int type) {
            this.holder.setType(type);
        }

        public final void unlockCanvasAndPost(Canvas canvas) {
            this.holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Owns at most one Camera at a time in the camera field, and the visibility callbacks open and
     * release it.
     */
    public final class PreviewEngine extends Engine {
        private Camera camera = null;
        public SurfaceHolder surfaceHolder;

        // Calls setDisplayOrientation by reflection
        private void setCameraOrientation(Camera camera, int degrees) {
            try {
                Method method = camera.getClass().getMethod("setDisplayOrientation", new Class[]{Integer.TYPE});
                if (method != null) {
                    try {
                        method.invoke(camera, new Object[]{Integer.valueOf(degrees)});
                        return;
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } catch (Exception ignored) {
            }
        }

        public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.surfaceHolder = new SurfaceHolderWrapper(getSurfaceHolder());
            // SURFACE_TYPE_PUSH_BUFFERS is the holder type older Android versions need for camera
            // preview; newer versions ignore it.
            this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        /**
         * Releases the camera if it is still held, for example when the engine is destroyed while
         * visible.
         */
        public void onDestroy() {
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.setPreviewCallback(null);
                this.camera.release();
            }
            super.onDestroy();
        }

        /**
         * Orientation is read only when visibility changes, so rotating the device while the
         * wallpaper stays visible does not re-orient the preview.
         */
        public void onVisibilityChanged(final boolean visible) {

            if (visible) {


                int orientation = getResources().getConfiguration().orientation;
                try {
                    // Camera.open() returns null when the device has no back-facing camera, and
                    // throws if the camera is in use. The null case shows nothing, and the thrown
                    // case is logged below.
                    this.camera = Camera.open();
                    if (this.camera != null) {
                        // Portrait rotates the preview 90 degrees and landscape uses 0. Any other
                        // value leaves the camera's default.
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setCameraOrientation(this.camera, 90);
                        }
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setCameraOrientation(this.camera, 0);
                        }
                        // The wrapper is passed as the preview display rather than the raw
                        // wallpaper holder.
                        this.camera.setPreviewDisplay(this.surfaceHolder);


                        this.camera.startPreview();

                    }
                } catch (Exception e) {
                    // On failure the camera field may still hold an opened camera that is not
                    // previewing; the hide branch or onDestroy releases it later.
                    Log.e("MovieLiveWallpeperEngine", "Error : " + e.getMessage());
                }
            } else if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.setPreviewCallback(null);
                this.camera.release();
                // Clearing the field stops onDestroy from releasing the same camera a second time.
                this.camera = null;




            }
        }
    }
}
