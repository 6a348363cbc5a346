/*
 * Robolectric tests run the same checks over MainActivity and Activity3, which share one layout.
 * That layout has two NumberPickers whose words go into editUsername, a toggle that joins them, a
 * fab3 mode cycle, tag and profile searches, saved entries and an options menu. Each screen is
 * opened after Host.freshInstall, so saves from one screen never show in the next. Picker turns go
 * through NumberPicker's internal setter so its change listener fires as for a scroll, and dialog
 * lists are read through Host.
 */
package com.tortavik.privateforinstagram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ToggleButton;

import com.tortavik.likeforlikes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

/** MainActivity and Activity3: the two picker screens, one layout. */
@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    /**
     * The loops below run each check on MainActivity first, then Activity3; the last screen opened
     * stays in the screen field.
     */
    private static final List<Class<? extends AppCompatActivity>> SCREENS = Arrays.asList(MainActivity.class, Activity3.class);

    private AppCompatActivity screen;

    /**
     * Deletes the database before each build, so a saved-entry list starts empty even when the
     * previous screen saved to it.
     */
    private AppCompatActivity open(Class<? extends AppCompatActivity> type) {
        Host.freshInstall();
        screen = Robolectric.buildActivity(type).setup().get();
        return screen;
    }

    private NumberPicker picker(int id) {
        return screen.findViewById(id);
    }

    private String[] list(int id) {
        return screen.getResources().getStringArray(id);
    }

    private String typed() {
        return ((EditText) screen.findViewById(R.id.editUsername)).getText().toString();
    }

    /**
     * Replaces editUsername's text, which the searches and saves below read.
     */
    private void type(String text) {
        ((EditText) screen.findViewById(R.id.editUsername)).setText(text);
    }

    /** Turns the picker the way its wheel does when it comes to rest on entry index. */
    private void turn(int id, int index) {
        // Passing true for notify makes the picker call its OnValueChangeListener as a finished
        // scroll does; the public setValue passes false and would move it silently.
        ReflectionHelpers.callInstanceMethod(picker(id), "setValueInternal",
                ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
    }

    private String tapAndToast(int id) {
        screen.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensWithThePickersOnTheirLists() {
        // Both screens toast on opening; MainActivity shows lista1 on np1 and lista2 on np2, and
        // Activity3 has the two lists swapped.
        open(MainActivity.class);
        assertEquals("Incognito Search ENABLED!", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(list(R.array.lista1), picker(R.id.np1).getDisplayedValues());
        assertArrayEquals(list(R.array.lista2), picker(R.id.np2).getDisplayedValues());
        open(Activity3.class);
        assertEquals("Incognito Search ENABLED!", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(list(R.array.lista2), picker(R.id.np1).getDisplayedValues());
        assertArrayEquals(list(R.array.lista1), picker(R.id.np2).getDisplayedValues());
    }

    @Test
    public void turningThePickersWritesTheirWordsAndTheToggleJoinsThem() {
        for (Class<? extends AppCompatActivity> type : SCREENS) {
            open(type);
            String[] first = picker(R.id.np1).getDisplayedValues();
            String[] second = picker(R.id.np2).getDisplayedValues();
            ToggleButton toggle = screen.findViewById(R.id.toggBtn);
            // After the first toggle tap, the field holds both pickers' current words joined with
            // no space, and each turn rewrites that pair; turning np1 to 2 gives first[2] +
            // second[0].
            toggle.performClick();
            assertEquals(first[0] + second[0], typed());
            turn(R.id.np1, 2);
            assertEquals(first[2] + second[0], typed());
            turn(R.id.np2, 3);
            assertEquals(first[2] + second[3], typed());
            // The second tap clears the field, and from then on each turn writes only the word of
            // the picker turned, e.g. np2 at 2 gives second[2].
            toggle.performClick();
            assertEquals("", typed());
            turn(R.id.np1, 1);
            assertEquals(first[1], typed());
            turn(R.id.np2, 2);
            assertEquals(second[2], typed());
        }
    }

    @Test
    public void mainActivityCyclesItsFiveSets() {
        open(MainActivity.class);
        // Each fab3 tap moves MainActivity to its next set of lists, and set 5 hides np2. A fifth
        // tap wraps to set 1, which restores lista1 and np2 and writes lista1's first word into
        // the field.
        for (String toast : new String[]{"Hashtags 2!", "Hashtags 3!", "Hashtags 4!", "Hashtags 5!"}) {
            assertEquals(toast, tapAndToast(R.id.fab3));
        }
        assertEquals(View.GONE, picker(R.id.np2).getVisibility());
        assertEquals("Hashtags 1!", tapAndToast(R.id.fab3));
        assertArrayEquals(list(R.array.lista1), picker(R.id.np1).getDisplayedValues());
        assertEquals(View.VISIBLE, picker(R.id.np2).getVisibility());
        assertEquals(list(R.array.lista1)[0], typed());
    }

    @Test
    public void activity3CyclesItsFiveModesAndMarksTheSearchThatFits() {
        open(Activity3.class);
        Button tag = screen.findViewById(R.id.btnSearch1);
        Button user = screen.findViewById(R.id.btnSearch2);
        // The first fab3 tap on Activity3 enters "Galleries!" mode, which colours the user search
        // button green and leaves the tag button white. Four more taps come back to "Hashtags!",
        // where np1 shows lista2 again and the tag button is the green one; the sixth tap starts
        // the cycle over.
        assertEquals("Galleries!", tapAndToast(R.id.fab3));
        assertEquals(Color.WHITE, tag.getCurrentTextColor());
        assertEquals(Color.parseColor("#0cea0c"), user.getCurrentTextColor());
        for (String toast : new String[]{"Usernames!", "Play with hashtags!", "Choose country!", "Hashtags!"}) {
            assertEquals(toast, tapAndToast(R.id.fab3));
        }
        assertArrayEquals(list(R.array.lista2), picker(R.id.np1).getDisplayedValues());
        assertEquals(Color.parseColor("#0cea0c"), tag.getCurrentTextColor());
        assertEquals("Galleries!", tapAndToast(R.id.fab3));
    }

    @Test
    public void searchesOpenTheTagAndProfilePages() {
        for (Class<? extends AppCompatActivity> type : SCREENS) {
            open(type);
            // The space in "blue sky" is removed for every search. btnSearch1 and the keyboard
            // action open the tag page in the Instagram app, and btnSearch2 opens the "_u/"
            // profile link.
            type("blue sky");
            screen.findViewById(R.id.btnSearch1).performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals("https://instagram.com/explore/tags/bluesky", intent.getDataString());
            assertEquals("com.instagram.android", intent.getPackage());
            EditText field = screen.findViewById(R.id.editUsername);
            field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            assertEquals("https://instagram.com/explore/tags/bluesky", shadowOf(screen).getNextStartedActivity().getDataString());
            screen.findViewById(R.id.btnSearch2).performClick();
            assertEquals("https://instagram.com/_u/bluesky", shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void savedEntriesListAndFillTheField() {
        for (Class<? extends AppCompatActivity> type : SCREENS) {
            open(type);
            // fab1 saves editUsername and refuses when it is empty; fab2 lists the saved entries,
            // and picking one writes it back into the field.
            assertEquals("Enter something...", tapAndToast(R.id.fab1));
            type("sunset");
            assertEquals("Saved!", tapAndToast(R.id.fab1));
            type("");
            screen.findViewById(R.id.fab2).performClick();
            assertArrayEquals(new CharSequence[]{"sunset"}, Host.items());
            Host.pick(0);
            assertEquals("sunset", typed());
        }
    }

    @Test
    public void menuCopiesSharesAndDeletes() {
        for (Class<? extends AppCompatActivity> type : SCREENS) {
            open(type);
            // With the field empty, copy toasts and share starts nothing. Copy keeps the space in
            // "sun set", while the shared text is the tag page link with the space removed.
            shadowOf(screen).clickMenuItem(R.id.izb_copy);
            assertEquals("Enter something", ShadowToast.getTextOfLatestToast());
            shadowOf(screen).clickMenuItem(R.id.izb_share);
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
            type("sun set");
            shadowOf(screen).clickMenuItem(R.id.izb_copy);
            assertEquals("Copied", ShadowToast.getTextOfLatestToast());
            ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("sun set", clipboard.getText().toString());
            shadowOf(screen).clickMenuItem(R.id.izb_share);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals("https://instagram.com/explore/tags/sunset",
                    ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

            // Saves "sun set", then "beach"; item 0 of the delete list is the older one, so only
            // "beach" is listed afterwards. Delete-all needs Host.confirm, after which fab2's list
            // is empty.
            screen.findViewById(R.id.fab1).performClick();
            type("beach");
            screen.findViewById(R.id.fab1).performClick();
            shadowOf(screen).clickMenuItem(R.id.izb_deleteone);
            Host.pick(0);
            assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.fab2).performClick();
            assertArrayEquals(new CharSequence[]{"beach"}, Host.items());
            shadowOf(screen).clickMenuItem(R.id.izb_deleteall);
            Host.confirm();
            assertEquals("Deleted all!", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.fab2).performClick();
            assertEquals(0, Host.items().length);
        }
    }

    @Test
    public void menuOpensHelpAboutAndLicence() {
        for (Class<? extends AppCompatActivity> type : SCREENS) {
            open(type);
            shadowOf(screen).clickMenuItem(R.id.izb_help);
            assertEquals(HelpBox1.class.getName(), Host.started(screen));
            shadowOf(screen).clickMenuItem(R.id.izb_about);
            assertEquals(PrivacyPolicy.class.getName(), Host.started(screen));
        }
        // After the loop the screen field holds Activity3, so the licence item is checked there,
        // and it starts PrivacyPolicy like about does.
        shadowOf(screen).clickMenuItem(R.id.izb_license);
        assertEquals(PrivacyPolicy.class.getName(), Host.started(screen));
    }

    @Test
    public void bottomBarHidesWhileTheKeyboardIsUpAndBackCloses() {
        for (Class<? extends AppCompatActivity> type : SCREENS) {
            open(type);
            View root = screen.getWindow().getDecorView().getRootView();
            ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
            int full = root.getHeight();
            // Making the display two thirds of the root view's height (e.g. 600 px against a 900
            // px root) and dispatching a global layout acts like the keyboard opening, and the
            // bottom bar ll_main2 hides; restoring the height shows it again.
            display.setHeight(full * 2 / 3);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            assertEquals(View.GONE, screen.findViewById(R.id.ll_main2).getVisibility());
            display.setHeight(full);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_main2).getVisibility());
            // Unlike InstaHash1 and the roulette, these screens finish on a single back press.
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
