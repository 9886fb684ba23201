/*
 * Prints, through Robolectric, what a launcher reads from the theme package: its label, name,
 * description, type, numbered previews and thumbnails, default wallpaper, month names and three
 * colours. Every lookup resolves a name and resource type inside PACKAGE through id. drawable then
 * turns each name into its drawable's class name, or a skip note when the name is absent.
 */
package com.talletia.launcher.theme.car;

import android.content.Context;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher's part, as the start of this theme: open the package by name and read what a launcher
 * takes from it. Robolectric stands in for the device. Run with {@code mvn test -Dtest=ThemeExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeExample {
    /**
     * ThemeTest shares this name, so both open the same package and resolve names in it rather
     * than in the test application.
     */
    static final String PACKAGE = "com.talletia.launcher.theme.car";

    @Test
    public void start() throws Exception {
        // createPackageContext with flags 0 gives a context whose resources are the theme's own;
        // an absent package throws, hence the throws clause.
        Context theme = RuntimeEnvironment.getApplication().createPackageContext(PACKAGE, 0);
        Resources res = theme.getResources();
        System.out.println("label: " + theme.getPackageManager().getApplicationLabel(theme.getApplicationInfo()));
        System.out.println("theme: " + res.getString(id(res, "theme_name", "string")));
        System.out.println("description: " + res.getString(id(res, "theme_description", "string")));
        System.out.println("type: " + res.getInteger(id(res, "theme_type", "integer")));
        for (String kind : new String[] {"preview", "thumbnail"}) {
            int count = res.getInteger(id(res, kind + "_count", "integer"));
            for (int i = 0; i <= count; i++) { // one past the count: the theme holds none
                System.out.println(drawable(res, kind + i));
            }
        }
        System.out.println(drawable(res, "default_wallpaper"));
        int months = id(res, "calendar_month_string_array", "array");
        System.out.println("months: " + String.join(", ", res.getStringArray(months)));
        for (String colour : new String[] {"calendar_today_text_color", "track_name_car", "weather_city_name_text_color"}) {
            // A null theme reads the colour without theme attributes; the packed ARGB int prints
            // as eight hex digits so alpha shows, e.g. opaque white gives FFFFFFFF.
            int argb = res.getColor(id(res, colour, "color"), null);
            System.out.println(colour + ": #" + String.format("%08X", argb));
        }
    }

    /** A resource's id by name, as a launcher finds it; 0 where the theme holds none. */
    static int id(Resources res, String name, String type) {
        // getIdentifier answers 0 for an absent name; only drawable checks that, and the other
        // callers pass the id straight to a getter.
        return res.getIdentifier(name, type, PACKAGE);
    }

    /** A drawable's class, or none where getIdentifier answers 0 and a launcher skips the name. */
    private static String drawable(Resources res, String name) {
        int id = id(res, name, "drawable");
        return name + ": " + (id == 0 ? "none, skipped" : res.getDrawable(id, null).getClass().getSimpleName());
    }
}
