/*
 * Launches each activity that the package manager resolves for the package's launcher intent under
 * Robolectric, and prints that screen's visible views and its latest toast. start creates the data
 * directory first, then builds each activity and walks its content view recursively through print;
 * the toast record is reset after each screen so the next screen cannot report an earlier toast.
 */
package com.tortavik.privateforinstagram;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * The host's part, as a device does it: makes the app's data folder, starts every launcher entry
 * of the manifest and prints what each screen shows. Run by the README's start command, not by the
 * plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        new File("/data/data/com.tortavik.likeforlikes").mkdirs();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.tortavik.likeforlikes");
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            // asSubclass throws ClassCastException if a resolved class is not an Activity, which
            // stops the loop.
            Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup runs the lifecycle through resume and makes the activity visible, so isShown
            // can hold for its views.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            System.out.println("== " + screen.getSimpleName() + " ==");
            print(activity.findViewById(android.R.id.content));
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void print(View view) {
        // isShown also checks ancestors, so a hidden parent drops its whole subtree.
        if (!view.isShown()) return;
        // getResourceEntryName cannot resolve NO_ID, so views without an id are not printed, but
        // their children are still walked.
        if (view.getId() != View.NO_ID) {
            String text = view instanceof TextView ? ": " + ((TextView) view).getText()
                    : view instanceof NumberPicker ? ": " + Arrays.toString(((NumberPicker) view).getDisplayedValues()) : "";
            System.out.println(view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        // A NumberPicker's values are already printed above, so its inner children are not
        // visited.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
