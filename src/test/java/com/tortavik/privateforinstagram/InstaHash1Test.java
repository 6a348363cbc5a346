package com.tortavik.privateforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortavik.likeforlikes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InstaHash1Test {

    /**
     * One page feeds every download test: a colour code and "#39" sit among the tags, "#one"
     * repeats, and two tags contain "like", so the expected strings below show which tags each
     * button keeps.
     */
    static final String PAGE = "<b style=\"color:#000000\">#one #two #39 #one</b>\n#likeme #three #ilike_it #four #five";

    private InstaHash1 screen;

    @Before
    public void start() {
        // Deletes the database file before the screen is built, so the screen is set up as on a
        // first run, with no database copied yet.
        Host.freshInstall();
        screen = Robolectric.buildActivity(InstaHash1.class).setup().get();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Types text into editUsername, taps the given button and returns textView1's text once it is
     * non-empty; if nothing arrives within Host.waitFor's ten seconds, the empty text comes back
     * and the caller's assertEquals fails on it.
     */
    private String download(int button, String typed) throws Exception {
        field(R.id.editUsername).setText(typed);
        tap(button);
        TextView result = screen.findViewById(R.id.textView1);
        Host.waitFor(() -> result.length() > 0);
        return result.getText().toString();
    }

    private void unlock() {
        // commit() writes the purchase flag before returning; a new screen is then built, so the
        // assertions read a screen set up after the flag was stored.
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("purchase_flag10", true).commit();
        screen = Robolectric.buildActivity(InstaHash1.class).setup().get();
    }

    @Test
    public void paidDownloadIsLockedUntilPurchased() {
        Button paid = screen.findViewById(R.id.btnSearchMore);
        // Before unlock, the paid button is disabled and its label carries "(locked)"; only the
        // screen rebuilt after unlock has it enabled.
        assertFalse(paid.isEnabled());
        assertEquals("Likes for Likes DOWNLOAD (locked)", paid.getText().toString());
        unlock();
        assertTrue(((Button) screen.findViewById(R.id.btnSearchMore)).isEnabled());
    }

    @Test
    public void addHashtagMarksBareWords() {
        field(R.id.editUsername).setText("cat #dog bird");
        tap(R.id.btnAddHashtag);
        // Every bare word gains a "#", while "#dog" keeps its single mark rather than becoming
        // "##dog".
        assertEquals("#cat #dog #bird", field(R.id.editUsername).getText().toString());
    }

    @Test
    public void downloadKeepsTheLimitAndPutsTheTypedTagLast() throws Exception {
        String link = Host.serve(PAGE);
        // From PAGE this button yields five tags in reverse page order: "#ilike_it", "#three",
        // "#likeme", "#two", "#one". The colour code, "#39", the second "#one", "#four" and
        // "#five" are absent, and the typed link is appended as the last tag.
        assertEquals("#ilike_it #three #likeme #two #one #" + link, download(R.id.btnDownTags, link));
    }

    @Test
    public void tappingALinkedTagCollectsItAndWarnsAtThirty() throws Exception {
        // The 10 button leaves its tags in textView1 as ClickableSpans; here the first span stands
        // for "#five", which a tap appends to editCopied with a leading space.
        download(R.id.btnDownTags10, Host.serve(PAGE));
        TextView result = screen.findViewById(R.id.textView1);
        ClickableSpan[] links = ((Spanned) result.getText()).getSpans(0, result.length(), ClickableSpan.class);
        links[0].onClick(result);
        assertEquals(" #five", field(R.id.editCopied).getText().toString());
        // The toast after each tap gives how many "#" marks editCopied holds: one after the first
        // tap.
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        // Fills editCopied with 29 "#" characters, so the next tap brings the count to 29 + 1 = 30
        // and the toast adds the maximum note.
        char[] full = new char[29];
        Arrays.fill(full, '#');
        field(R.id.editCopied).setText(new String(full));
        links[1].onClick(result);
        assertEquals("30 (MAX for IG is 30 hashtags)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followersDownloadFetchesTheTypedUrl() throws Exception {
        // Swapping "instagram.com/" for "user" still reaches the same server, because its handler
        // answers every path; from PAGE this button keeps only "#one" before the appended URL.
        String url = Host.serve(PAGE).replace("instagram.com/", "user");
        assertEquals("#one #" + url, download(R.id.btnDownFollowers, url));
    }

    @Test
    public void paidDownloadKeepsLikeTags() throws Exception {
        unlock();
        String link = Host.serve(PAGE);
        // With the flag set, the paid button keeps only the tags containing "like", in reverse
        // page order, then the link.
        assertEquals("#ilike_it #likeme #" + link, download(R.id.btnSearchMore, link));
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        // Host.deadLink gives a port that nothing listens on, so the fetch fails; the wait ends as
        // soon as the error toast has been shown.
        field(R.id.editUsername).setText(Host.deadLink());
        tap(R.id.btnDownTags30);
        Host.waitFor(() -> ShadowToast.showedToast("Can't download, check your link"));
        assertTrue(ShadowToast.showedToast("Can't download, check your link"));
    }

    @Test
    public void copyCountsHashtagsOrRefuses() {
        // With editCopied empty, copy refuses. With " #a #b", it copies the text unchanged,
        // leading space included, and counts two tags; the izb_copy menu item does the same for
        // "#c".
        tap(R.id.btnCopy);
        assertEquals("No tags! Add some tags before copying.", ShadowToast.getTextOfLatestToast());
        field(R.id.editCopied).setText(" #a #b");
        tap(R.id.btnCopy);
        assertEquals("Copied! ( 2 hashtags )", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(" #a #b", clipboard.getText().toString());
        field(R.id.editCopied).setText("#c");
        shadowOf(screen).clickMenuItem(R.id.izb_copy);
        assertEquals("Copied! ( 1 hashtags )", ShadowToast.getTextOfLatestToast());
        assertEquals("#c", clipboard.getText().toString());
    }

    @Test
    public void savesRefuseEmptyFieldsAndStoreUnderTG() {
        // Each save refuses on an empty field: btnSaveHashs and fab1 read editCopied, and
        // btnSaveCategory reads editUsername. While editCopied is empty, btnSaveTags stores
        // nothing either, so no "TG" row exists yet.
        tap(R.id.btnSaveHashs);
        assertEquals("No HashTags to save!", ShadowToast.getTextOfLatestToast());
        tap(R.id.btnSaveCategory);
        assertEquals("No Category to save!", ShadowToast.getTextOfLatestToast());
        field(R.id.editUsername).setText("#food");
        tap(R.id.btnSaveTags);
        tap(R.id.fab1);
        assertEquals("Enter something...", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), Host.saved(screen, "TG"));

        field(R.id.editCopied).setText("#a #b");
        tap(R.id.btnSaveHashs);
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        // With editUsername emptied, btnSaveTags and fab1 each store editCopied's "#a #b" again,
        // so duplicate rows are kept.
        field(R.id.editUsername).setText("");
        tap(R.id.btnSaveTags);
        tap(R.id.fab1);
        field(R.id.editUsername).setText("#food");
        tap(R.id.btnSaveCategory);
        // Rows come back in save order: three copies of the set, then the category saved from
        // "#food" without its "#".
        assertEquals(Arrays.asList("#a #b", "#a #b", "#a #b", "food"), Host.saved(screen, "TG"));
    }

    @Test
    public void showSavedRoutesSetsAndWords() {
        // btnSearch's list puts the saved set into editCopied; fab2's list holds both rows in save
        // order, so item 1 is the category, which goes into editUsername.
        field(R.id.editCopied).setText("#a #b");
        tap(R.id.btnSaveHashs);
        field(R.id.editUsername).setText("food");
        tap(R.id.btnSaveCategory);
        field(R.id.editCopied).setText("");
        tap(R.id.btnSearch);
        Host.pick(0);
        assertEquals("#a #b", field(R.id.editCopied).getText().toString());
        tap(R.id.fab2);
        Host.pick(1);
        assertEquals("food", field(R.id.editUsername).getText().toString());
    }

    @Test
    public void deleteOneAndDeleteAllRemoveTheScreensEntries() {
        SocialDbHelper db = new SocialDbHelper(screen);
        db.openDatabase();
        // Three "TG" rows and one "IG" row; the "IG" row shows that deleting from this screen
        // leaves other networks alone.
        db.insertAccount("#a", "TG");
        db.insertAccount("#b", "TG");
        db.insertAccount("#c", "TG");
        db.insertAccount("other screen", "IG");
        db.close();
        tap(R.id.btnDelete);
        // Item 1 is "#b", the middle row, so "#a" and "#c" remain.
        Host.pick(1);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("#a", "#c"), Host.saved(screen, "TG"));
        shadowOf(screen).clickMenuItem(R.id.izb_deleteall);
        // Delete-all asks first; Host.confirm taps OK and idles the looper, so the deletion and
        // its toast happen before the checks.
        Host.confirm();
        assertEquals("Deleted all!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), Host.saved(screen, "TG"));
        assertEquals(Arrays.asList("other screen"), Host.saved(screen, "IG"));
    }

    @Test
    public void newPasteAndToggle() {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("#copied");
        // Paste copies the clipboard into editUsername and New empties it; the toggle starts
        // checked, so its first tap toasts "false".
        tap(R.id.btnPaste);
        assertEquals("#copied", field(R.id.editUsername).getText().toString());
        tap(R.id.btnNew);
        assertEquals("", field(R.id.editUsername).getText().toString());
        tap(R.id.toggBtn1);
        assertEquals("false", ShadowToast.getTextOfLatestToast());
        tap(R.id.toggBtn1);
        assertEquals("true", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchOpensTheLastWordsTagPage() {
        field(R.id.editUsername).setText("#cat dog");
        tap(R.id.btnSearchTag);
        // Robolectric starts this intent without checking that anything handles it, and the screen
        // aims it at the Instagram package; "#cat dog" searches "dog".
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://instagram.com/explore/tags/dog", intent.getDataString());
        assertEquals("com.instagram.android", intent.getPackage());
        EditText typed = field(R.id.editUsername);
        typed.setText("#blue sky");
        // Sends the field's own IME action, the same path as pressing the keyboard's action key;
        // "#blue sky" searches "bluesky".
        typed.onEditorAction(typed.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("https://instagram.com/explore/tags/bluesky", shadowOf(screen).getNextStartedActivity().getDataString());
        typed.setText("https://instagram.com/p/x");
        // Typed text holding a link is refused with a toast, and nothing is started.
        tap(R.id.btnSearchTag);
        assertEquals("Search only hashtags...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutTheInstagramAppAnyViewerOpensThePage() {
        // checkActivities(true) makes starting an intent need a matching activity. Only a generic
        // https viewer is registered, and the screen then sends the tag page with no package set
        // so that viewer can take it; fab4 opens the Instagram home page the same way.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName viewer = new ComponentName("org.viewer", "org.viewer.View");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        field(R.id.editUsername).setText("cat");
        tap(R.id.btnSearchTag);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://instagram.com/explore/tags/cat", intent.getDataString());
        assertNull(intent.getPackage());
        tap(R.id.fab4);
        assertEquals("https://instagram.com", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void buttonsAndMenuOpenTheOtherScreens() {
        // fab3 leads to MainActivity and fab4 to the Instagram package; both the about and licence
        // menu items start PrivacyPolicy, and share starts a chooser whose wrapped text begins
        // "Incognito Search".
        tap(R.id.fab3);
        assertEquals(MainActivity.class.getName(), Host.started(screen));
        tap(R.id.fab4);
        assertEquals("com.instagram.android", shadowOf(screen).getNextStartedActivity().getPackage());
        shadowOf(screen).clickMenuItem(R.id.izb_help);
        assertEquals(HelpBox1.class.getName(), Host.started(screen));
        shadowOf(screen).clickMenuItem(R.id.izb_about);
        assertEquals(PrivacyPolicy.class.getName(), Host.started(screen));
        shadowOf(screen).clickMenuItem(R.id.izb_license);
        assertEquals(PrivacyPolicy.class.getName(), Host.started(screen));
        shadowOf(screen).clickMenuItem(R.id.izb_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Incognito Search"));
    }

    @Test
    public void backClearsFirstAndLeavesOnTheSecondPress() {
        field(R.id.editUsername).setText("cat");
        field(R.id.editCopied).setText("#cat");
        // The first back press clears editUsername, hides editCopied and warns instead of leaving;
        // only the second press finishes the screen.
        screen.onBackPressed();
        assertEquals("", field(R.id.editUsername).getText().toString());
        assertEquals(View.GONE, field(R.id.editCopied).getVisibility());
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void databaseIsCopiedOnceAndListsByNetwork() throws Exception {
        SocialDbHelper db = new SocialDbHelper(screen);
        db.openDatabase();
        db.insertAccount("kept", "TG");
        db.insertAccount("elsewhere", "IG");
        // With the two rows just inserted, verifyAccount answers true for "1" and false for "99".
        assertTrue(db.verifyAccount("1"));
        assertFalse(db.verifyAccount("99"));
        db.close();
        // A second helper's prepareDatabase leaves the existing file in place: the "TG" row
        // inserted above is still read back, and the "IG" row stays out of the "TG" list.
        new SocialDbHelper(screen).prepareDatabase();
        assertEquals(Arrays.asList("kept"), Host.saved(screen, "TG"));
    }

    @Test
    public void deduplicateTagsKeepsTheFirstOfRepeats() {
        // The second argument is a regular expression for the separator, an escaped space; later
        // repeats of "#a" and "#b" are dropped and the first positions are kept.
        assertEquals("#a #b #c", InstaHash1.deduplicateTags("#a #b #a #c #b", "\\ "));
    }
}
