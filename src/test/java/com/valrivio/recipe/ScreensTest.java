package com.valrivio.recipe;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Every activity that the manifest declares can be created with its layout and resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyDeclaredActivityIsCreated() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.valrivio.recipe", PackageManager.GET_ACTIVITIES);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo activity : info.activities) {
            try {
                Robolectric.buildActivity(Class.forName(activity.name).asSubclass(Activity.class)).setup();
            } catch (Throwable e) {
                failed.add(activity.name + ": " + e);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
