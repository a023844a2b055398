/*
 * Tests MyWallpaperService's PreviewEngine, its SurfaceHolderWrapper and RoundedCornerLayout. The
 * engine test expects the camera opened on becoming visible to preview into the engine's
 * surfaceHolder, with display orientation 90 in portrait and 0 in landscape, and to be stopped and
 * released when hidden or destroyed. The other two tests check that the wrapper drops
 * setKeepScreenOn, and that the layout leaves its corner pixels transparent.
 */
package com.soldeza.transparentlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.MeasureSpec;

import com.android.internal.os.HandlerCaller;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The live wallpaper's camera preview, and the rounded corners of the grid's icons. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    @Test
    public void theEngineRunsTheCameraPreviewWhileVisible() {
        MyWallpaperService service = Robolectric.buildService(MyWallpaperService.class).create().get();
        MyWallpaperService.PreviewEngine engine = (MyWallpaperService.PreviewEngine) service.onCreateEngine();
        // Android attaches an engine before its onCreate; Robolectric can't, so the engine gets the
        // message caller that attaching gives it.
        ReflectionHelpers.setField(engine, "mCaller", new HandlerCaller(service, Looper.getMainLooper(), message -> { }, true));
        engine.onCreate(engine.getSurfaceHolder());

        // Qualifiers are set before each onVisibilityChanged(true), because the orientation
        // asserted belongs to the camera opened by that call.
        RuntimeEnvironment.setQualifiers("port");
        engine.onVisibilityChanged(true);
        // camera is private, so it is read by reflection; it is read again below because hiding
        // released this Camera and showing again opens a new one.
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(engine, "camera"));
        assertTrue(camera.isPreviewing());
        assertEquals(90, camera.getDisplayOrientation());
        assertSame(engine.surfaceHolder, camera.getPreviewDisplay());
        // Same Rect object: the holder handed to the camera reports the engine holder's own
        // surface frame.
        assertSame(engine.getSurfaceHolder().getSurfaceFrame(), camera.getPreviewDisplay().getSurfaceFrame());

        engine.onVisibilityChanged(false);
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());

        RuntimeEnvironment.setQualifiers("land");
        engine.onVisibilityChanged(true);
        camera = shadowOf((Camera) ReflectionHelpers.getField(engine, "camera"));
        assertEquals(0, camera.getDisplayOrientation());
        engine.onDestroy();
        assertTrue(camera.isReleased());
    }

    @Test
    public void theHolderWrapperPassesAllButKeepScreenOn() {
        List<String> calls = new ArrayList<>();
        // The proxy records each method name and returns null, which suits the calls below since
        // none of them returns a primitive.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        });
        // SurfaceHolderWrapper is an inner class, so an instance of MyWallpaperService is needed
        // to create it.
        SurfaceHolder wrapper = new MyWallpaperService().new SurfaceHolderWrapper(holder);
        wrapper.setKeepScreenOn(true);
        wrapper.setFixedSize(1, 2);
        wrapper.setType(3);
        wrapper.getSurface();
        // setKeepScreenOn is missing from the calls, so the wrapper did not pass it on; the other
        // calls went through in order.
        assertEquals(Arrays.asList("setFixedSize", "setType", "getSurface"), calls);
    }

    /**
     * NATIVE graphics mode makes Robolectric actually rasterize the drawing, which reading pixels
     * back from the bitmap needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRoundedCornerLayoutClearsItsCorners() {
        RuntimeEnvironment.setQualifiers("xxxhdpi");
        RoundedCornerLayout layout = new RoundedCornerLayout(RuntimeEnvironment.getApplication(), null);
        View child = new View(layout.getContext());
        child.setBackgroundColor(Color.RED);
        layout.addView(child);
        layout.measure(MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 50, 50);
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // The corner pixel is fully transparent while the centre keeps the child's red, so only
        // the corners are cut.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(Color.RED, bitmap.getPixel(25, 25));
    }
}
