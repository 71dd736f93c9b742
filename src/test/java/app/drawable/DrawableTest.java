/*
 * Robolectric tests of DrawableLoader and DrawableDecoder. They load a drawable with and without a
 * theme, and check the fallback to the framework loader for an unknown id. They check that
 * decoding gives each caller its own drawable that shares the bitmap, and that the reported size
 * is the bitmap's byte count with a minimum of 1.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import beldalor.emireminder.R;

@RunWith(RobolectricTestRunner.class)
public class DrawableTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsDrawablesWithAndWithoutATheme() {
        Resources.Theme theme = app.getResources().newTheme();
        // The second argument is true, so the app theme's attributes replace any already set in
        // this new theme.
        theme.applyStyle(R.style.AppTheme, true);

        assertTrue(DrawableLoader.loadDrawable(app, R.drawable.ic_add, theme) instanceof BitmapDrawable);
        assertTrue(DrawableLoader.loadDrawableNoTheme(app, app, R.drawable.ic_add) instanceof BitmapDrawable);
    }

    @Test
    public void anUnknownIdFallsBackToTheFrameworkLoader() {
        try {
            // No resource has this id, so the loader must give up and throw.
            DrawableLoader.loadDrawable(app, 0x7f0fffff, null);
            // Reaching this line means no exception was thrown, which fails the test.
            fail();
        } catch (Resources.NotFoundException e) {
            // The fallback is shown by where the exception was thrown: it must come from inside
            // loadFrameworkDrawable.
            assertTrue(Arrays.toString(e.getStackTrace()).contains("loadFrameworkDrawable"));
        }
    }

    @Test
    public void decoderWrapsEveryDrawableUnchanged() throws Exception {
        DrawableDecoder decoder = new DrawableDecoder();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(app.getResources(),
                Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));

        assertTrue(decoder.handles(bitmapDrawable, new Options()));
        // A null drawable decodes to a null resource and does not throw.
        assertNull(decoder.decode(null, 20, 10, new Options()));

        // The requested 1 x 1 size has no effect on the result. The size below comes from the
        // bitmap.
        Resource<Drawable> resource = decoder.decode(bitmapDrawable, 1, 1, new Options());
        ((Initializable) resource).initialize();
        Drawable first = resource.get();
        Drawable second = resource.get();
        // Each get builds a new drawable from the constant state, so two callers never share
        // bounds or alpha. The bitmap is still shared, as the next lines check.
        assertNotSame(first, second);
        assertNotSame(bitmapDrawable, first);
        assertSame(bitmapDrawable.getBitmap(), ((BitmapDrawable) first).getBitmap());
        // The size is 20 x 10 pixels at 4 bytes each for ARGB_8888, which is 800 bytes.
        assertEquals(20 * 10 * 4, resource.getSize());
    }

    @Test
    public void withoutAConstantStateEveryCallerGetsTheSameDrawable() throws Exception {
        // An anonymous drawable keeps Drawable's default getConstantState, which returns null.
        Drawable plain = new Drawable() {
            @Override public void draw(Canvas canvas) {}
            @Override public void setAlpha(int alpha) {}
            @Override public void setColorFilter(ColorFilter colorFilter) {}
            @Override public int getOpacity() { return PixelFormat.OPAQUE; }
        };
        Resource<Drawable> resource = new DrawableDecoder().decode(plain, 1, 1, new Options());

        // With no constant state to copy from, the decoder can only hand back the original
        // drawable.
        assertSame(plain, resource.get());
        assertSame(plain, resource.get());
    }

    @Test
    public void sizeIsAtLeastOne() throws Exception {
        // A shape drawable has no intrinsic size (0 x 0).
        Resource<Drawable> resource = new DrawableDecoder().decode(new ShapeDrawable(), 1, 1, new Options());

        assertNotNull(resource);
        // The shape drawable has a 0 x 0 size, so the size reports the floor of 1 and not 0.
        assertEquals(1, resource.getSize());
    }
}
