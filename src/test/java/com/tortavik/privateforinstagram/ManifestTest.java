/*
 * Checks the manifest through Robolectric's PackageManager. The activities answering MAIN with
 * LAUNCHER in package "com.tortavik.likeforlikes" must be exactly Activity3, InstaHash1,
 * RouletteActivity12 and Step3, compared as sorted name sets. The four screens they start are then
 * looked up by component, where getActivityInfo throws NameNotFoundException for an undeclared one
 * and fails the test.
 */
package com.tortavik.privateforinstagram;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void theFourEntryScreensAreLaunchersAndTheOthersAreDeclared() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        TreeSet<String> launchers = new TreeSet<>();
        for (ResolveInfo info : packages.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tortavik.likeforlikes"), 0)) {
            // Class.forName needs each declared name to load, and getSimpleName drops the Java
            // package, which differs from the application id.
            launchers.add(Class.forName(info.activityInfo.name).getSimpleName());
        }
        assertEquals(new TreeSet<>(Arrays.asList("Activity3", "InstaHash1", "RouletteActivity12", "Step3")), launchers);
        for (Class<?> started : Arrays.asList(MainActivity.class, Wish12.class, HelpBox1.class, PrivacyPolicy.class)) {
            packages.getActivityInfo(new ComponentName("com.tortavik.likeforlikes", started.getName()), 0);
        }
    }
}
