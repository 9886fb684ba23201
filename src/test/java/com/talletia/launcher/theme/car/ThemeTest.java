/*
 * Checks the built theme package by resource name, the way its launcher reads it. A fresh context
 * and Resources for the theme are opened before each test, and every lookup goes through
 * ThemeExample.id so names match in the theme's package. The tests compare R's ids against
 * resolved names, read strings, counts and colours, and compare drawable images. Those comparisons
 * use bitmap identity, because shown returns the very Bitmap object a drawable currently displays.
 */
package com.talletia.launcher.theme.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the built theme as its launcher does: by package and resource name. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private Context theme;
    private Resources res;

    /**
     * JUnit runs this before every test, so no test sees state, such as a drawable level, set by
     * another.
     */
    @Before
    public void openTheme() throws Exception {
        theme = RuntimeEnvironment.getApplication().createPackageContext(ThemeExample.PACKAGE, 0);
        res = theme.getResources();
    }

    private int id(String name, String type) {
        return ThemeExample.id(res, name, type);
    }

    private Drawable drawable(String name) {
        // An absent name resolves to 0, which getDrawable rejects with
        // Resources.NotFoundException, so a missing drawable fails the test here.
        return res.getDrawable(id(name, "drawable"), null);
    }

    /** The image that a selector or level list shows now: one resource's bitmap, shared by all its loads. */
    private static Bitmap shown(Drawable d) {
        // Throws ClassCastException when the current child is not a plain bitmap, e.g. a nested
        // selector.
        return ((BitmapDrawable) d.getCurrent()).getBitmap();
    }

    /**
     * Presses, reads the image, clears the state and reads again; assertNotSame compares
     * references, so two distinct resources pass even if their pixels match.
     */
    private void assertChangesWhenPressed(String name) {
        Drawable d = drawable(name);
        d.setState(new int[] {android.R.attr.state_pressed});
        Bitmap pressed = shown(d);
        d.setState(new int[0]);
        assertNotSame(name, pressed, shown(d));
    }

    @Test
    public void everyIdInRNamesItsResource() throws Exception {
        // R's nested classes are named after resource types (drawable, string, ...), which is the
        // type string getIdentifier expects.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // getInt(null) reads the static id; equality shows the compiled R matches the
                // theme package's resource table.
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        field.getInt(null), id(field.getName(), type.getSimpleName()));
            }
        }
    }

    @Test
    public void identity() {
        assertEquals(res.getString(id("app_name", "string")),
                theme.getPackageManager().getApplicationLabel(theme.getApplicationInfo()).toString());
        assertFalse(res.getString(id("theme_name", "string")).isEmpty());
        assertFalse(res.getString(id("theme_description", "string")).isEmpty());
    }

    @Test
    public void previewsMatchTheirCounts() {
        for (String name : new String[] {"preview", "thumbnail"}) {
            int count = res.getInteger(id(name + "_count", "integer"));
            assertTrue(name, count > 0);
            for (int i = 0; i < count; i++) {
                assertNotNull(name + i, drawable(name + i));
            }
            // Pins the count exactly: with count 3, preview0 to preview2 must load and preview3
            // must resolve to 0.
            assertEquals(name + count, 0, id(name + count, "drawable"));
        }
    }

    @Test
    public void launcherSkin() {
        assertChangesWhenPressed("btn_default_bg");
    }

    @Test
    public void calendar() {
        assertEquals(12, res.getStringArray(id("calendar_month_string_array", "array")).length);
        assertChangesWhenPressed("calendar_today");
    }

    @Test
    public void clockShowsADigitAtEachLevel() {
        Drawable digits = drawable("widget_clock_time_list");
        // Keyed by identity, so the set counts distinct Bitmap objects; levels 0 to 9 must give
        // ten different images.
        Set<Bitmap> images = Collections.newSetFromMap(new IdentityHashMap<>());
        for (int level = 0; level <= 9; level++) {
            digits.setLevel(level);
            images.add(shown(digits));
        }
        assertEquals(10, images.size());
    }

    @Test
    public void music() {
        for (String button : new String[] {"music_play", "music_pause", "music_next", "music_previous"}) {
            assertChangesWhenPressed(button);
        }
        // The cast fails unless the resource is a layer list.
        LayerDrawable bar = (LayerDrawable) drawable("music_playback_progressbar");
        assertNotNull(bar.findDrawableByLayerId(android.R.id.background));
        // The progress layer must be a ClipDrawable, which shows a part of its image sized by its
        // level.
        assertTrue(bar.findDrawableByLayerId(android.R.id.progress) instanceof ClipDrawable);
    }

    @Test
    public void weather() {
        // Scans every drawable in R, so a weather image added under either prefix is checked
        // without listing it here.
        for (Field field : R.drawable.class.getFields()) {
            String name = field.getName();
            if (name.startsWith("hf_weather_") || name.startsWith("widget_w_")) {
                assertNotNull(name, drawable(name));
            }
        }
        assertChangesWhenPressed("weather_update_bg");
    }
}
