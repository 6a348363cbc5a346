/*
 * Robolectric tests cover RouletteActivity12 and the small screens Wish12, HelpBox1, PrivacyPolicy
 * and Step3. On a bottle tap, the roulette fetches the link typed in editUsername, shows the
 * page's tags as Instagram tag links in webView1, and starts Wish12 with a wish from lista0 and
 * one of those tags. Pages come from Host's local server, and the waits run the main looper until
 * a toast or started activity appears. One test pauses Robolectric's Choreographer to hold a spin
 * mid-turn and checks that a tap during it is ignored.
 */
package com.tortavik.privateforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortavik.likeforlikes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouletteAndSmallScreensTest {

    private RouletteActivity12 roulette;

    /**
     * Builds a new roulette, types the link and taps the bottle, which starts a spin and its
     * download; callers then wait on the looper for the outcome.
     */
    private RouletteActivity12 spin(String typed) {
        roulette = Robolectric.buildActivity(RouletteActivity12.class).setup().get();
        ((EditText) roulette.findViewById(R.id.editUsername)).setText(typed);
        roulette.findViewById(R.id.imageBottle).performClick();
        return roulette;
    }

    private WebView results() {
        return roulette.findViewById(R.id.webView1);
    }

    @Test
    public void rouletteOpensWithTheImageThePreferencePicks() {
        // With no INT_NUMBER10 stored, the image view shows instaroulette1; after 1 is stored in
        // the default preferences, a rebuilt screen leaves the view without a drawable.
        roulette = Robolectric.buildActivity(RouletteActivity12.class).setup().get();
        ImageView image = roulette.findViewById(R.id.imageRoulette);
        assertEquals(R.drawable.instaroulette1, shadowOf(image.getDrawable()).getCreatedFromResId());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("INT_NUMBER10", 1).commit();
        roulette = Robolectric.buildActivity(RouletteActivity12.class).setup().get();
        assertNull(((ImageView) roulette.findViewById(R.id.imageRoulette)).getDrawable());
    }

    @Test
    public void spinShowsThePagesTagsAndOpensAWishWithOne() throws Exception {
        // Holds the spin between frames, so a tap can come while it turns.
        ShadowChoreographer.setPaused(true);
        // Among the tags sun, moon and star, the page mixes in a colour code, "#39" and repeats.
        // The expected markup below has each of the three once, in the order star, moon, sun, with
        // the other two left out.
        String link = Host.serve("<p>#000000 #sun #39 #moon #sun</p>\n#star #moon");
        spin(link);
        // Runs 100 ms of posted work while frames are held, then waits for the Wish12 start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Host.waitFor(() -> shadowOf(roulette).peekNextStartedActivity() != null);
        Intent wish = shadowOf(roulette).getNextStartedActivity();
        assertEquals(Wish12.class.getName(), wish.getComponent().getClassName());
        // The test accepts any lista0 entry as the wish text and any of the page's three words as
        // the tag.
        assertTrue(Arrays.asList(roulette.getResources().getStringArray(R.array.lista0)).contains(wish.getStringExtra("text2")));
        assertTrue(Arrays.asList("sun", "moon", "star").contains(wish.getStringExtra("tag2")));
        assertEquals(View.VISIBLE, results().getVisibility());
        assertEquals("<a href=https://www.instagram.com/explore/tags/star>#star</a> "
                        + "<a href=https://www.instagram.com/explore/tags/moon>#moon</a> "
                        + "<a href=https://www.instagram.com/explore/tags/sun>#sun</a> ",
                shadowOf(results()).getLastLoadDataWithBaseURL().data);
        // A tap while the spin is held adds no toast.
        int toasts = ShadowToast.shownToastCount();
        roulette.findViewById(R.id.imageBottle).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Resuming frames and running six seconds lets the spin end; the next tap then shows
        // exactly one toast and starts another spin, which again opens Wish12.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        roulette.findViewById(R.id.imageBottle).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        Host.waitFor(() -> shadowOf(roulette).peekNextStartedActivity() != null);
        assertEquals(Wish12.class.getName(), Host.started(roulette));
    }

    @Test
    public void spinWithoutTagsOrPageSaysSo() throws Exception {
        // A page with no tags gives the nothing-found toast, and a dead link gives the download
        // error; neither starts Wish12.
        spin(Host.serve("<p>no tags here</p>"));
        Host.waitFor(() -> ShadowToast.showedToast("Hm nothing, change your wish OR check your connection"));
        assertEquals("Hm nothing, change your wish OR check your connection", ShadowToast.getTextOfLatestToast());
        spin(Host.deadLink());
        Host.waitFor(() -> ShadowToast.showedToast("Can't download, check your link"));
        assertTrue(ShadowToast.showedToast("Can't download, check your link"));
        assertNull(shadowOf(roulette).getNextStartedActivity());
    }

    @Test
    public void rouletteBackClearsFirstAndLeavesOnTheSecondPress() {
        roulette = Robolectric.buildActivity(RouletteActivity12.class).setup().get();
        ((EditText) roulette.findViewById(R.id.editUsername)).setText("cat");
        // The first back press clears editUsername, hides webView1 and warns; the second finishes.
        roulette.onBackPressed();
        assertEquals("", ((EditText) roulette.findViewById(R.id.editUsername)).getText().toString());
        assertEquals(View.GONE, results().getVisibility());
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(roulette.isFinishing());
        roulette.onBackPressed();
        assertTrue(roulette.isFinishing());
    }

    @Test
    public void wishShowsItsTagAndYesOpensIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wish12.class)
                .putExtra("text2", "Sing a song").putExtra("tag2", "#blue sky");
        // The wish screen shows both extras as given. Yes opens the tag page, space removed, in
        // the Instagram app and closes; No closes without starting anything.
        Wish12 wish = Robolectric.buildActivity(Wish12.class, intent).setup().get();
        assertEquals("Sing a song", ((TextView) wish.findViewById(R.id.textMessage1)).getText().toString());
        assertEquals("#blue sky", ((TextView) wish.findViewById(R.id.textTag)).getText().toString());
        wish.findViewById(R.id.btnYes).performClick();
        Intent opened = shadowOf(wish).getNextStartedActivity();
        assertEquals("https://instagram.com/explore/tags/bluesky", opened.getDataString());
        assertEquals("com.instagram.android", opened.getPackage());
        assertTrue(wish.isFinishing());
        wish = Robolectric.buildActivity(Wish12.class, intent).setup().get();
        wish.findViewById(R.id.btnNo).performClick();
        assertNull(shadowOf(wish).getNextStartedActivity());
        assertTrue(wish.isFinishing());
    }

    /**
     * Expects the first child of the layout set as content to be a TextView holding the given
     * string, then taps the close button and expects the box to finish.
     */
    private void showsTextAndCloses(Class<? extends Activity> type, int text, int close) {
        Activity box = Robolectric.buildActivity(type).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(box.getString(text), ((TextView) layout.getChildAt(0)).getText().toString());
        box.findViewById(close).performClick();
        assertTrue(box.isFinishing());
    }

    @Test
    public void helpAndLicenceShowTheirTextAndClose() {
        showsTextAndCloses(HelpBox1.class, R.string.help_text, R.id.btnHelpClose);
        showsTextAndCloses(PrivacyPolicy.class, R.string.license_text, R.id.btnAboutClose);
    }

    @Test
    public void step3ShowsBothPagesAndTheBannerOpensTheListing() {
        Step3 step = Robolectric.buildActivity(Step3.class).setup().get();
        // Step3 loads both web views with inline data that must contain its phrase; tapping image1
        // opens the Play Store listing by its https link.
        assertTrue(shadowOf((WebView) step.findViewById(R.id.webView3)).getLastLoadData().data.contains("Step 3"));
        assertTrue(shadowOf((WebView) step.findViewById(R.id.webView31)).getLastLoadData().data.contains("30 hashtags"));
        step.findViewById(R.id.image1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.tortavik.hashtagsforlikes",
                shadowOf(step).getNextStartedActivity().getDataString());
    }
}
