package com.talletia.launcher.theme.car;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the built theme as its launcher does: by package and resource name. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private static final String PACKAGE = "com.talletia.launcher.theme.car";

    private Context theme;
    private Resources res;

    @Before
    public void openTheme() throws Exception {
        theme = RuntimeEnvironment.getApplication().createPackageContext(PACKAGE, 0);
        res = theme.getResources();
    }

    private int id(String name, String type) {
        return res.getIdentifier(name, type, PACKAGE);
    }

    @Test
    public void everyIdInRNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        field.getInt(null), id(field.getName(), type.getSimpleName()));
            }
        }
    }
}
