/*
 * Runs a screen for building hashtag lists: the user types a tag or a link, opens it in the
 * Instagram app or a browser, or downloads the page and pulls #words out of its HTML. Each
 * download button sets the shared maxTags field and starts a TagPageLoader or LikeTagLoader, which
 * fetches the page on a background thread and then, on the UI thread, parses tags into
 * resultTextView. It also registers a SpanLinker callback that appends each tag it is given to
 * copiedTagsEditText. Saved tag lists and categories go into tagDatabase under the "TG" network;
 * every method that reads or writes it opens it first and closes it in a finally block. Dialogs
 * read those entries back for reuse or deletion, and the options menu repeats the copy and delete
 * actions.
 */
package com.tortavik.privateforinstagram;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.tortavik.likeforlikes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class InstaHash1 extends AppCompatActivity implements View.OnClickListener {
    boolean loading;
    /**
     * Set by the toggle button's listener to match its checked state; starts true before the user
     * touches the toggle.
     */
    public boolean toggleState = true;
    String sampleTag = "sexyblonde";
    String sampleCategory = "woman";
    private EditText usernameEditText;
    private EditText copiedTagsEditText;
    private Button addHashtagButton;
    private Button searchTagButton;
    private Button copyButton;
    private Button saveTagsButton;
    private Button saveHashtagsButton;
    private Button saveCategoryButton;
    private Button downloadTagsButton;
    private Button downloadFollowersButton;
    private Button downloadTags30Button;
    private Button downloadTagsXxlButton;
    private TextView resultTextView;
    private Button downloadTags25Button;
    private Button downloadLinksButton;
    private Button downloadTags20Button;
    private Button downloadTags15Button;
    private Button downloadTags10Button;
    private Button pasteButton;
    private Button deleteButton;
    private Button searchButton;
    private Button searchMoreButton;
    private Button newButton;
    int pendingCount;
    /**
     * Upper bound on new tags a parse takes. Each download button sets it before starting a
     * loader, but the loader reads it only later in onPostExecute, so pressing another button
     * while a download runs changes the limit that download uses. It is 0 until a download button
     * sets it.
     */
    public int maxTags;
    int tagTotal;
    public int defaultMode = 2;
    /**
     * Written by the first floating button from copiedTagsEditText before it decides whether to
     * save.
     */
    public String currentInput;
    private EditText hashtagsEditText;
    private WebView webView;
    private ToggleButton toggleButton;
    private AdView adView;
    boolean active;

    /**
     * Splits on the separator regex and keeps the first copy of each piece in order, joining with
     * single spaces. Example: "#a #b #a " with "\\ " splits to [#a, #b, #a] because split drops
     * the trailing empty piece, and the builder becomes " #a #b #a"-minus-repeats, that is " #a
     * #b", returned as "#a #b". An empty text gives [""], a builder of " ", and an empty result.
     * Lookups go through an ArrayList, so the cost grows with the square of the piece count.
     */
    public static String deduplicateTags(String text, String separator) {
        ArrayList<String> seenTags = new ArrayList<String>();
        // The separator is a regex, not plain text; callers pass "\\ " to mean one space.
        String[] parts = text.split(separator);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (seenTags.contains(parts[i])) {
                continue;
            }
            seenTags.add(parts[i]);
            builder.append(' ').append(parts[i]);
        }
        // substring(1) drops the leading space added before the first kept piece; the loop always
        // appends at least one piece because split never returns an empty array here.
        return builder.substring(1);
    }

    /**
     * Stores the whole copied-tags text as one "TG" entry and reports the insert's boolean result
     * in a toast.
     */
    public void saveCopiedTags() {
        boolean saveCheck;
        try {
            // The helper must be opened before insertAccount; the finally block closes it even
            // when the insert throws, and an SQLException is passed on to the caller after
            // closing.
            tagDatabase.openDatabase();
            saveCheck = tagDatabase.insertAccount(copiedTagsEditText.getText().toString(), "TG");
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            tagDatabase.close();
        }
        // The toast text depends only on insertAccount's return value; a thrown SQLException skips
        // the toast.
        String status = (saveCheck ? "Saved!" : "Not Saved!");
        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the input field as a category entry, with every '#' removed first, so "#blue sky" is
     * saved as "blue sky".
     */
    public void saveCategory() {
        boolean saveCheck;
        try {
            tagDatabase.openDatabase();
            // Stripping '#' matters when the entry is read back: showSavedTagsDialog sends entries
            // without '#' to the input field and those with '#' to the copied-tags field.
            String category = usernameEditText.getText().toString().replace("#","");
            saveCheck = tagDatabase.insertAccount(category, "TG");
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            tagDatabase.close();
        }
        String status = (saveCheck ? "Saved!" : "Not Saved!");

        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads every "TG" entry once and shows it in a pick list. A null result from getAccountsByNetwork gives
     * an empty list.
     */
    public void showSavedTagsDialog() {
        // Starts as an empty list so that, if the read throws, nothing half-built is used; the
        // SQLException still propagates.
        ArrayList<SocialAccount> allAccounts = new ArrayList<SocialAccount>();
        try {
            tagDatabase.openDatabase();
            allAccounts = tagDatabase.getAccountsByNetwork("TG");
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            tagDatabase.close();
        }

        // Three lists are filled in the same order, so the dialog's item index selects the
        // matching text and id at the same position.
        ArrayList<CharSequence> accounts = new ArrayList<CharSequence>();
        final ArrayList<String> tagToDisplay = new ArrayList<String>();
        final ArrayList<Integer> tagIds = new ArrayList<Integer>();
        if (allAccounts != null) {
            for (SocialAccount account : allAccounts) {
                accounts.add(account.getUsername());
                tagToDisplay.add(account.getUsername());
                tagIds.add(account.getId());
            }
        }

        // Tag selection alertDialog
        CharSequence[] items = accounts.toArray(new CharSequence[accounts.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select");
        builder.setItems(items, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                // The input field is cleared before the pick so an entry routed to the copied-tags
                // field leaves the input empty.
                usernameEditText.setText("");
                try {
                    // The id is looked up before opening the database; the helper is opened again
                    // here because the read above already closed it.
                    String tagId = tagIds.get(item).toString();
                    tagDatabase.openDatabase();
                    tagDatabase.verifyAccount(tagId);
                    // Routing rule: any '#' in the stored text means a saved tag list, shown in
                    // the copied-tags field and made visible; otherwise the text goes into the
                    // input field. Example: "#sun #sea" goes to the copied field, "beach" goes to
                    // the input.
                    if (tagToDisplay.get(item).contains("#")) {
                        copiedTagsEditText.setVisibility(View.VISIBLE);
                        copiedTagsEditText.setText(tagToDisplay.get(item));
                    } else    usernameEditText.setText(tagToDisplay.get(item));
                } catch (SQLException sqle) {
                    throw sqle;
                } finally {
                    // Closes the helper after each pick, so every dialog click pays a fresh open
                    // and close.
                    tagDatabase.close();
                }
            }
        });

        AlertDialog alert = builder.create();
        // getListView is called on the created dialog, before show, to set spacing and colour.
        alert.getListView().setDividerHeight(20);

        alert.getListView()
                .setBackgroundColor(Color.parseColor("#996600"));

        alert.show();
    }

    // Delete Search Dialog box
    public void showDeleteDialog() {
        // Reads all "TG" entries, both tag lists and categories, so the same delete dialog covers
        // both kinds.
        ArrayList<SocialAccount> allAccounts = new ArrayList<SocialAccount>();
        try {
            tagDatabase.openDatabase();
            allAccounts = tagDatabase.getAccountsByNetwork("TG");
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            tagDatabase.close();
        }

        // Holds ids in list order; the clicked index picks the id passed to deleteAccount.
        final ArrayList<Integer> accountId = new ArrayList<Integer>();
        ArrayList<CharSequence> accounts = new ArrayList<CharSequence>();
        if (allAccounts != null) {
            for (SocialAccount account : allAccounts) {
                accounts.add(account.getUsername());
                accountId.add(account.getId());

            }
        }
        CharSequence[] items = accounts.toArray(new CharSequence[allAccounts.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select");
        builder.setItems(items, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int item)
            {

                try {
                    // The id is turned into a String because deleteAccount takes it in that form.
                    String tagId = accountId.get(item).toString();
                    tagDatabase.openDatabase();
                    tagDatabase.getWritableDatabase();
                    // The "Deleted" toast appears only when deleteAccount reports success; a list
                    // dialog built with setItems closes after a pick, so the list is not shown
                    // again with the entry gone.
                    if (tagDatabase.deleteAccount(tagId)) showDeletedToast();
                } catch (SQLException sqle) {
                    throw sqle;
                } finally {
                    tagDatabase.close();
                }

            }
        });
        AlertDialog alert = builder.create();
        alert.getListView().setDividerHeight(20);
        alert.show();
    }

    /**
     * Created in onCreate before any listener can run; the methods that use it open it before each
     * read or write and close it in a finally block.
     */
    SocialDbHelper tagDatabase;
    /**
     * Static, so the last press time is shared by every instance of this activity in the process
     * and survives the activity being recreated.
     */
    private static long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Exits only when this press comes within 2000 ms of the previous one. lastBackPressTime
        // starts at 0, so the first press always takes the else branch. Example: a press at time t
        // clears the fields and records t; a press at t+1500 gives t+2000 > t+1500 and leaves; a
        // press at t+2500 clears again and starts a new window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            // The first press also clears the input and copied tags and hides the copied field, so
            // the screen resets even when the user does not leave.
            usernameEditText.setText("");
            copiedTagsEditText.setText("");
            copiedTagsEditText.setVisibility(View.GONE);
            Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    public void showDeletedToast() {
        Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty: the buttons that register this activity as listener get their own listeners
     * later in onCreate, which replace it because a View keeps one click listener. resultTextView
     * keeps this one, so a plain tap on it does nothing here.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instahash1);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The helper is made before any button can touch it; prepareDatabase's IOException is
        // turned into an Error, which ends the activity instead of running without a database.
        tagDatabase = new SocialDbHelper(this);
        try {
            tagDatabase.prepareDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        addHashtagButton = (Button) findViewById(R.id.btnAddHashtag);
        // Replaced later by the anonymous listener, as with the other buttons registered to this
        // activity.
        addHashtagButton.setOnClickListener(this);
        copyButton = (Button) findViewById(R.id.btnCopy);
        copyButton.setOnClickListener(this);
        saveTagsButton = (Button) findViewById(R.id.btnSaveTags);
        saveTagsButton.setOnClickListener(this);
        newButton = (Button) findViewById(R.id.btnNew);
        newButton.setOnClickListener(this);
        pasteButton = (Button) findViewById(R.id.btnPaste);
        pasteButton.setOnClickListener(this);
        searchTagButton = (Button) findViewById(R.id.btnSearchTag);
        searchTagButton.setOnClickListener(this);
        // DOWNLOAD BUTTONS
        downloadTagsButton = (Button) findViewById(R.id.btnDownTags);
        downloadTagsButton.setOnClickListener(this);
        downloadTags10Button = (Button) findViewById(R.id.btnDownTags10);
        downloadTags10Button.setOnClickListener(this);
        downloadTags15Button = (Button) findViewById(R.id.btnDownTags15);
        downloadTags15Button.setOnClickListener(this);
        downloadTags20Button = (Button) findViewById(R.id.btnDownTags20);
        downloadTags20Button.setOnClickListener(this);
        downloadTags25Button = (Button) findViewById(R.id.btnDownTags25);
        downloadTags25Button.setOnClickListener(this);
        downloadTags30Button = (Button) findViewById(R.id.btnDownTags30);
        downloadTags30Button.setOnClickListener(this);
        downloadTagsXxlButton = (Button) findViewById(R.id.btnDownTagsXXL);
        downloadTagsXxlButton.setOnClickListener(this);
        downloadFollowersButton = (Button) findViewById(R.id.btnDownFollowers);
        downloadFollowersButton.setOnClickListener(this);
        downloadLinksButton = (Button) findViewById(R.id.btnDownLinks);
        downloadLinksButton.setOnClickListener(this);
        // STORE BUTTONS
        saveHashtagsButton = (Button) findViewById(R.id.btnSaveHashs);
        saveHashtagsButton.setOnClickListener(this);
        saveCategoryButton = (Button) findViewById(R.id.btnSaveCategory);
        saveCategoryButton.setOnClickListener(this);
        searchButton = (Button) findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(this);
        // No listener is set here; its click handler is attached further down, and the purchase
        // check decides whether it can be pressed.
        searchMoreButton = (Button) findViewById(R.id.btnSearchMore);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        usernameEditText = (EditText) findViewById(R.id.editUsername);
        hashtagsEditText = (EditText) findViewById(R.id.editHashtags);
        copiedTagsEditText = (EditText) findViewById(R.id.editCopied);
        /** FLOATING BUTTONS ********/
        final FloatingActionButton fb1 = (FloatingActionButton) findViewById(R.id.fab1);
        final FloatingActionButton fb2 = (FloatingActionButton) findViewById(R.id.fab2);
        final FloatingActionButton fb3 = (FloatingActionButton) findViewById(R.id.fab3);
        final FloatingActionButton fb4 = (FloatingActionButton) findViewById(R.id.fab4);
        final FloatingActionButton fb5 = (FloatingActionButton) findViewById(R.id.fab5);
        toggleButton = (ToggleButton) findViewById(R.id.toggBtn1);
        resultTextView = (TextView) findViewById(R.id.textView1);
        resultTextView.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Check for purchase option
        boolean purchasePaid = PrefsHelper.getPrefs(this).getBoolean("purchase_flag10", false);
        if (purchasePaid == true) {
            searchMoreButton.setEnabled(true);
            searchMoreButton.setText("Likes for Likes DOWNLOAD");
        } else {
            searchMoreButton.setEnabled(false);
            searchMoreButton.setText("Likes for Likes DOWNLOAD (locked)");
        }

        //Default options
        usernameEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        usernameEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Keyboard search button

        usernameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action is handled; returning false for other actions leaves them
                // to their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Spaces and '#' are removed so several words form one tag path: "blue sky"
                    // opens .../tags/bluesky.
                    Uri uri = Uri.parse("https://instagram.com/explore/tags/" + usernameEditText.getText().toString().replace(" ", "").replace("#", ""));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Aims the view intent at the Instagram app first; if that package is not
                    // installed startActivity throws ActivityNotFoundException and the same URI is
                    // opened by any app that handles it, such as a browser.
                    intent.setPackage("com.instagram.android");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }

                    handled = true;
                }
                return handled;
            }
        });
        addHashtagButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Does nothing on empty input or on text containing a post link, so pasted post
                // URLs are not turned into tags.
                if (!usernameEditText.getText().toString().isEmpty()) {
                    if (!usernameEditText.getText().toString().contains("https://www.instagram.com/p")) {
                        String newTag = "";
                        // Splits on single spaces, so double spaces yield empty words. Example: "a
                        // b" becomes [a, "", b], and since "" has no '#', the result is "#a # #b".
                        String[] words = usernameEditText.getText().toString().split(" ");
                        for (String str : words) {
                            // A word that already holds '#' anywhere is kept as it is, so "#sun"
                            // stays "#sun" and "a#b" stays "a#b"; other words get one '#'
                            // prepended. Example: "blue #sky" builds "#blue #sky ".
                            if (!str.contains("#")) newTag += "#";
                            newTag += str + ' ';
                            // The field is rewritten on each pass, but only the value after the
                            // last word matters.
                            usernameEditText.setText(newTag);
                        }

                        // The builder holds the field text. Its last character is always the space
                        // added after the final word.
                        StringBuilder builder = new StringBuilder(usernameEditText.getText());
                        builder.deleteCharAt(builder.length() - 1);
                        usernameEditText.setText(builder.toString());
                        // Moves the cursor to the end of the rewritten text.
                        usernameEditText.setSelection(usernameEditText.getText().length());
                    }
                }
            }
        });
        copyButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                String status;
                if (copiedTagsEditText.getText().toString().isEmpty())
                    status = "No tags! Add some tags before copying.";
                else {
                    // Copies the copied-tags text to the clipboard and counts '#' characters, not
                    // words: "#a #b" reports 2, and "a#b#c" reports 2 as well.
                    String tags = copiedTagsEditText.getText().toString();
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(tags);
                    int tagCount = 0;
                    for (int i = 0; i < tags.length(); i++) {
                        if (tags.charAt(i) == '#') tagCount++;
                    }
                    String tagsFound = Integer.toString(tagCount);
                    status = "Copied! ( " + tagsFound + " hashtags )";
                }
                Toast.makeText(InstaHash1.this, status, Toast.LENGTH_SHORT).show();
            }
        });
        saveHashtagsButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // The same empty check and save are repeated by saveTagsButton and the first
                // floating button, differing only in the toast text.
                if (copiedTagsEditText.getText().toString().isEmpty()) {
                    Toast.makeText(InstaHash1.this, "No HashTags to save!", Toast.LENGTH_LONG).show();

                } else {
                    saveCopiedTags();
                }
            }
        });

        saveCategoryButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // Checks the raw text; input of only "#" passes this check but is saved as an
                // empty string because saveCategory strips '#'.
                if (usernameEditText.getText().toString().isEmpty()) {
                    Toast.makeText(InstaHash1.this, "No Category to save!", Toast.LENGTH_LONG).show();

                } else {
                    saveCategory();
                }
            }
        });

        searchButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                showSavedTagsDialog();
            }
        });

        deleteButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        saveTagsButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                if (copiedTagsEditText.getText().toString().isEmpty()) {
                    Toast.makeText(InstaHash1.this, "Enter something...", Toast.LENGTH_LONG).show();

                } else {
                    saveCopiedTags();
                }
            }
        });

        newButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                usernameEditText.setText("");
                // Loads an empty HTML string to blank the web view together with the input field.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }
        });
        pasteButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Puts whatever text the clipboard holds into the input field, replacing what
                    // was there.
                    usernameEditText.setText(clipboard.getText());
                } catch (ActivityNotFoundException e) {
                    return;
                }
            }
        });

        searchTagButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // Accepts only non-empty input that does not look like a site link; links are
                // refused with a toast.
                if (!usernameEditText.getText().toString().isEmpty()
                        && !usernameEditText.getText().toString().contains("instagram.com/")) {
                    String link = "";
                    String[] words = usernameEditText.getText().toString().split(" ");
                    // The loop leaves only the last space-separated word in link. Example: "#blue
                    // #sky" opens the tag page for "sky".
                    for (String str : words) {
                        link = str;
                    }
                    Uri uri = Uri.parse("https://instagram.com/explore/tags/" + link.replace(" ", "").replace("#", ""));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.instagram.android");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } else {
                    Toast.makeText(InstaHash1.this, "Search only hashtags...", Toast.LENGTH_LONG).show();
                }
            }
        });
        // DOWNLOAD 5 TAGS
        downloadTagsButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                maxTags = 5;
                Toast.makeText(InstaHash1.this, "Wait please...", Toast.LENGTH_LONG).show();
                // Spaces and '#' are removed from the whole input, so "#blue sky" becomes
                // "bluesky". replaceAll takes a regex, but both patterns are plain characters
                // here.
                String cleanUsername = usernameEditText.getText().toString().replaceAll(" ", "").replaceAll("#", "");
                try {
                    // Input holding a site link is fetched as given (with its spaces and '#'
                    // removed); anything else is treated as a tag name and put into the tag page
                    // URL.
                    if (cleanUsername.contains("instagram.com/")) {
                        // execute starts the task; the download runs on a background thread and
                        // the parse runs on the UI thread in onPostExecute, reading maxTags at
                        // that time.
                        new TagPageLoader().execute(new String[]{cleanUsername});
                    } else {

                        new TagPageLoader().execute(new String[]{"https://www.instagram.com/explore/tags/" + cleanUsername});
                    }
                } catch (ActivityNotFoundException exception) {
                    return;
                }
            }
        });
        // DOWNLOAD 10 TAGS
        downloadTags10Button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // The 10, 15, 20, 25 and 30 buttons repeat the 5-tag handler and differ only in
                // the maxTags value they set.
                maxTags = 10;
                Toast.makeText(InstaHash1.this, "Wait please...", Toast.LENGTH_LONG).show();
                String cleanUsername = usernameEditText.getText().toString().replaceAll(" ", "").replaceAll("#", "");
                try {
                    if (cleanUsername.contains("instagram.com/")) {
                        new TagPageLoader().execute(new String[]{cleanUsername});
                    } else {

                        new TagPageLoader().execute(new String[]{"https://www.instagram.com/explore/tags/" + cleanUsername});
                    }
                } catch (ActivityNotFoundException exception) {
                    return;
                }
            }
        });
        // DOWNLOAD 15 TAGS
        downloadTags15Button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                maxTags = 15;
                Toast.makeText(InstaHash1.this, "Wait please...", Toast.LENGTH_LONG).show();
                String cleanUsername = usernameEditText.getText().toString().replaceAll(" ", "").replaceAll("#", "");
                try {
                    if (cleanUsername.contains("instagram.com/")) {
                        new TagPageLoader().execute(new String[]{cleanUsername});
                    } else {

                        new TagPageLoader().execute(new String[]{"https://www.instagram.com/explore/tags/" + cleanUsername});
                    }
                } catch (ActivityNotFoundException exception) {
                    return;
                }
            }
        });
        // DOWNLOAD 20 TAGS
        downloadTags20Button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                maxTags = 20;
                Toast.makeText(InstaHash1.this, "Wait please...", Toast.LENGTH_LONG).show();
                String cleanUsername = usernameEditText.getText().toString().replaceAll(" ", "").replaceAll("#", "");
                try {
                    if (cleanUsername.contains("instagram.com/")) {
                        new TagPageLoader().execute(new String[]{cleanUsername});
                    } else {

                        new TagPageLoader().execute(new String[]{"https://www.instagram.com/explore/tags/" + cleanUsername});
                    }
                } catch (ActivityNotFoundException exception) {
                    return;
                }
            }
        });
        // DOWNLOAD 25 TAGS
        downloadTags25Button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                maxTags = 25;
                Toast.makeText(InstaHash1.this, "Wait please...", Toast.LENGTH_LONG).show();
                String cleanUsername = usernameEditText.getText().toString().replaceAll(" ", "").replaceAll("#", "");
                try {
                    if (cleanUsername.contains("instagram.com/")) {
                        new TagPageLoader().execute(new String[]{cleanUsername});
                    } else {

                        new TagPageLoader().execute(new String[]{"https://www.instagram.com/explore/tags/" + cleanUsername});
                    }
                } catch (ActivityNotFoundException exception) {
                    return;
                }
            }
        });
        // DOWNLOAD 30 TAGS
        downloadTags30Button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                maxTags = 30;
                Toast.makeText(InstaHash1.this, "Wait please...", Toast.LENGTH_LONG).show();
                String cleanUsername = usernameEditText.getText().toString().replaceAll(" ", "").replaceAll("#", "");
                try {
                    if (cleanUsername.contains("instagram.com/")) {
                        new TagPageLoader().execute(new String[]{cleanUsername});
                    } else {

                        new TagPageLoader().execute(new String[]{"https://www.instagram.com/explore/tags/" + cleanUsername});
                    }
                } catch (ActivityNotFoundException exception) {
                    return;
                }
            }
        });
        //DOWNLOAD Likes for Likes
        searchMoreButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // 500 works as a practical "take all" limit for the like-only filter, which is
                // applied in LikeTagLoader.
                maxTags = 500;

                Toast.makeText(InstaHash1.this, "Wait please...", Toast.LENGTH_LONG).show();
                String cleanUsername = usernameEditText.getText().toString().replaceAll(" ", "").replaceAll("#", "");

                try {
                    if (cleanUsername.contains("instagram.com/")) {
                        new LikeTagLoader().execute(new String[]{cleanUsername});
                    } else {

                        new LikeTagLoader().execute(new String[]{"https://www.instagram.com/explore/tags/"+cleanUsername});
                    }

                } catch (ActivityNotFoundException exception) {
                    return;
                }
            } });
        //DOWNLOAD XXL
        downloadTagsXxlButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // Same as the 5-tag handler with a limit of 500 tags.
                maxTags = 500;

                Toast.makeText(InstaHash1.this, "Wait please...", Toast.LENGTH_LONG).show();
                String cleanUsername = usernameEditText.getText().toString().replaceAll(" ", "").replaceAll("#", "");


                try {
                    if (cleanUsername.contains("instagram.com/")) {
                        new TagPageLoader().execute(new String[]{cleanUsername});
                    } else {

                        new TagPageLoader().execute(new String[]{"https://www.instagram.com/explore/tags/"+cleanUsername});
                    }

                } catch (ActivityNotFoundException exception) {
                    return;
                }
            } });
        // Download followers

        downloadFollowersButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The input is passed unchanged as the URL, and maxTags keeps the value from
                    // the last download button, or 0 if none was pressed. With 0, the parse stops
                    // after the first new tag it takes. Input that is not a valid URL fails inside
                    // downloadPage and shows the "Can't download" toast.
                    String cleanUsername = usernameEditText.getText().toString();
                    new TagPageLoader().execute(new String[]{cleanUsername});
                }
                catch (ActivityNotFoundException exception)
                {
                    return;
                }
            }
        });
        // Download links
        downloadLinksButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //FLOATING BUTTON 1 ACTION
        fb1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved in the field before the check; the save itself rereads
                        // copiedTagsEditText.
                        currentInput = copiedTagsEditText.getText().toString();
                        if (currentInput.isEmpty()) {
                            Toast.makeText(InstaHash1.this, "Enter something...", Toast.LENGTH_LONG).show();
                        } else  saveCopiedTags();

                    }
                });
        //FLOATING BUTTON 2 ACTION
        fb2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSavedTagsDialog();

                    }
                });
        // FLOATING BUTTON 3 ACTION
        fb3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens MainActivity on top of this screen without finishing this one.
                        Intent intent = new Intent(InstaHash1.this, MainActivity.class);
                        startActivity(intent);

                    }
                });
        // FLOATING BUTTON 4 ACTION
        fb4.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same app-first, any-handler fallback as the tag search, pointed at the
                        // site's home page.
                        Uri uri = Uri.parse("https://instagram.com");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.instagram.android");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }


                    }
                });

        // FLOATING BUTTON 5 ACTION

        fb5.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        // TOGGLE BUTTON
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Stores the new state and shows it as "true" or "false".
                if (isChecked) {
                    toggleState = true;
                    Toast.makeText(InstaHash1.this, "true", Toast.LENGTH_LONG).show();
                } else {
                    toggleState = false;
                    Toast.makeText(InstaHash1.this, "false", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Downloads one page and extracts up to maxTags distinct hashtags. doInBackground runs off the
     * UI thread and only fetches; onPostExecute runs on the UI thread, so all view updates happen
     * in parseTags.
     */
    class TagPageLoader extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadPage((String[]) params);
        }

        /**
         * Returns the page body, or null on a non-200 status or any exception. Only urls[0] is
         * used. Both the connect and read timeouts are 5000 ms, so a stalled server fails after
         * about five seconds per phase.
         */
        protected String downloadPage(String... urls) {
            DefaultHttpClient client = null;
            try {
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                HttpConnectionParams.setSoTimeout(httpParams, 5000);
                client = new DefaultHttpClient(httpParams);
                HttpGet httpGet = new HttpGet(urls[0]);
                HttpResponse response = client.execute(httpGet);
                // Any status other than 200 is logged with the URL and gives null, with no toast;
                // parseTags then shows its own error toast.
                if (response.getStatusLine().getStatusCode() != 200) {
                    Log.w("MyApp", "Download Error: " + response.getStatusLine().getStatusCode() + "| for URL: " + urls[0]);
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                HttpEntity entity = response.getEntity();
                // The body is decoded with the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks and the lines are joined with no separator, so
                    // text split across lines runs together: "#sun" at the end of one line and
                    // "set" at the start of the next become "#sunset".
                    builder.append(line);
                }
                return builder.toString();
            } catch (Exception e) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InstaHash1.this, "Can't download, check your link", Toast.LENGTH_LONG).show();
                    }
                });
            } finally {
                // Runs on every path, including the early return for a bad status, so the client's
                // connections are released each time.
                if (client != null) client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result from a failed download reaches parseTags, where page.replaceAll throws
            // a NullPointerException that is caught and reported as "Nothing to search".
            parseTags((String) result);
        }

        protected void parseTags(String page) {
            String foundTag = "";
            try {
                // These three colour codes are dropped first so the #\w+ pattern does not take
                // them as tags.
                String cleanPage = page.replaceAll("#000000", "")
                        .replaceAll("#262626", "").replaceAll("#c7c7c7", "");
                // Java's \w covers only ASCII letters, digits and '_' by default, so "#café"
                // matches as "#caf" and punctuation ends a tag.
                Matcher matcher = Pattern.compile("#\\w+").matcher(cleanPage);
                String foundTags = "";
                // countTag starts at 1 and rises once per new tag, so the loop stops right after
                // the maxTags-th new tag. Example: with maxTags 5 the fifth new tag makes countTag
                // 6, and 6 > 5 breaks.
                int countTag = 1;
                while (matcher.find()) {
                    // A tag already taken is skipped, so repeats on the page do not use up maxTags.
                    if (!foundTags.contains(matcher.group() + " ")) {
                        // A match of exactly "#39" is never taken and does not count towards the
                        // limit.
                        if (!matcher.group().equals("#39")) {
                            foundTag = matcher.group();
                            foundTag = foundTag.replaceAll("#", "");
                            // Each new tag goes to the front, so the result lists tags in reverse
                            // page order: "#a" then "#b" gives "#b #a ".
                            foundTags = ("#" + foundTag + ' ') + foundTags;
                            countTag++;
                        }
                    }
                    if (countTag > maxTags) break;
                }
                // The trailing space of foundTags is dropped by split, then the input text without
                // '#' is added as a final tag after deduplication. Example: foundTags "#b #a " and
                // input "#sun" give "#b #a #sun".
                String resultText = deduplicateTags(foundTags, "\\ ") + " #" + usernameEditText.getText().toString().replace("#", "");
                resultTextView.setText(resultText);
                // Link and process Copied Tags
                new SpanLinker().addRule(Pattern.compile("\\#(\\w+)"), new SpanLinker.SpanCallback() {
                    public void onMatched(String tag) {
                        String copiedTags = copiedTagsEditText.getText().toString();
                        copiedTags += " ";
                        copiedTags += tag;
                        copiedTagsEditText.setText(copiedTags);
                        copiedTagsEditText.setVisibility(View.VISIBLE);
                        copyButton.setVisibility(View.VISIBLE);
                        int i = 0;
                        int hashTagCount = 0;
                        while (i < copiedTags.length()) {
                            if (copiedTags.charAt(i) == '#') hashTagCount++;
                            i++;
                        }
                        String limitText = Integer.toString(hashTagCount);
                        // 30 or more '#' characters in the copied text add the limit note.
                        // Example: 30 gives "30 (MAX for IG is 30 hashtags)", while 29 gives just
                        // "29".
                        if (hashTagCount > 29) {
                            limitText += " (MAX for IG is 30 hashtags)";
                            Toast.makeText(InstaHash1.this, limitText, Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(InstaHash1.this, limitText, Toast.LENGTH_LONG).show();
                    }
                }).applyTo(resultTextView);
            } catch (RuntimeException e) {
                // Catches any RuntimeException in parsing or linking, most often the null page
                // from a failed download, and reports it in one toast.
                Toast.makeText(InstaHash1.this, "Nothing to search, change your input", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same download and display flow as TagPageLoader, but parseLikeTags only takes tags whose
     * text contains "like".
     */
    class LikeTagLoader extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadPage((String[]) params);
        }

        /**
         * Same behaviour as TagPageLoader.downloadPage: 5000 ms timeouts, null on non-200 or
         * exception, lines joined without breaks, and the connections shut down in finally.
         */
        protected String downloadPage(String... urls) {
            DefaultHttpClient client = null;
            try {
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                HttpConnectionParams.setSoTimeout(httpParams, 5000);
                client = new DefaultHttpClient(httpParams);
                HttpGet httpGet = new HttpGet(urls[0]);
                HttpResponse response = client.execute(httpGet);
                if (response.getStatusLine().getStatusCode() != 200) {
                    Log.w("MyApp", "Download Error: " + response.getStatusLine().getStatusCode() + "| for URL: " + urls[0]);
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                HttpEntity entity = response.getEntity();
                BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();
            } catch (Exception e) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InstaHash1.this, "Can't download, check your link", Toast.LENGTH_LONG).show();
                    }
                });
            } finally {
                if (client != null) client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // As in TagPageLoader, a null page turns into the "Nothing to search" toast through
            // the RuntimeException catch.
            parseLikeTags((String) result);
        }

        // Keeps only tags that contain "like"
        protected void parseLikeTags(String page) {
            String foundTag = "";
            try {
                String cleanPage = page.replaceAll("#000000", "")
                        .replaceAll("#262626", "").replaceAll("#c7c7c7", "");
                // Same colour-code removal and ASCII-only tag pattern as parseTags.
                Matcher matcher = Pattern.compile("#\\w+").matcher(cleanPage);
                String foundTags = "";
                int countTag = 1;
                // countTag only rises for tags that pass the "like" filter, so pages with few such
                // tags may run to the last match without reaching maxTags.
                while (matcher.find()) {
                    if (!foundTag.contains(matcher.group() + " ")) {
                        if (!matcher.group().equals("#39")) {
                            foundTag = matcher.group();
                            // contains is case-sensitive, so "#Likes" is not taken. foundTag still
                            // changes to the skipped tag.
                            if (foundTag.contains("like")) {
                                foundTag = foundTag.replaceAll("#", "");
                                foundTags = ("#" + foundTag + ' ') + foundTags;
                                countTag++;
                            }
                        }
                    }
                    if (countTag > maxTags) break;
                }
                // deduplicateTags removes repeated tags from foundTags before the input tag is
                // appended.
                String resultText = deduplicateTags(foundTags, "\\ ") + " #" + usernameEditText.getText().toString().replace("#", "");
                resultTextView.setText(resultText);
                // Link and process Copied Tags
                new SpanLinker().addRule(Pattern.compile("\\#(\\w+)"), new SpanLinker.SpanCallback() {
                    public void onMatched(String tag) {
                        String copiedTags = copiedTagsEditText.getText().toString();
                        copiedTags += " ";
                        copiedTags += tag;
                        copiedTagsEditText.setText(copiedTags);
                        copiedTagsEditText.setVisibility(View.VISIBLE);
                        copyButton.setVisibility(View.VISIBLE);
                        int i = 0;
                        int hashTagCount = 0;
                        while (i < copiedTags.length()) {
                            if (copiedTags.charAt(i) == '#') hashTagCount++;
                            i++;
                        }
                        String limitText = Integer.toString(hashTagCount);
                        if (hashTagCount > 29) {
                            limitText += " (MAX for IG is 30 hashtags)";
                            Toast.makeText(InstaHash1.this, limitText, Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(InstaHash1.this, limitText, Toast.LENGTH_LONG).show();
                    }
                }).applyTo(resultTextView);
            } catch (RuntimeException e) {
                Toast.makeText(InstaHash1.this, "Nothing to search, change your input", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.izbornik, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case R.id.izb_copy:
                // The same copy and '#' counting as copyButton, but any exception from the
                // clipboard call is caught and reported with its own toast.
                try {
                    String status;
                    if (copiedTagsEditText.getText().toString().isEmpty())
                        status = "No tags! Add some tags before copying.";
                    else {
                        String tags = copiedTagsEditText.getText().toString();
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(tags);
                        int tagCount = 0;
                        for (int i = 0; i < tags.length(); i++) {
                            if (tags.charAt(i) == '#') tagCount++;
                        }
                        String tagsFound = Integer.toString(tagCount);
                        status = "Copied! ( " + tagsFound + " hashtags )";
                    }
                    Toast.makeText(InstaHash1.this, status, Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    Toast.makeText(InstaHash1.this, "Can't copy, try it manual.", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.izb_share:
                // Sends a fixed plain-text message with a store link through the system share
                // sheet.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Incognito Search & HashTags Generator: https://play.google.com/store/apps/details?id=com.example.privateforinstagram");
                sendIntent.setType("text/plain");
                // createChooser makes the system show an app picker each time, titled with the
                // send_via string.
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_via)));
                return true;
            // Only the positive button deletes; the negative one and cancelling leave the entries
            // alone.
            case R.id.izb_deleteall:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Delete all?")
                        .setCancelable(true)
                        .setPositiveButton("OK, delete all!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteAllTags();
                            }
                        });
                builder.setNegativeButton("No!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            case R.id.izb_deleteone:
                // Same per-entry delete dialog as deleteButton.
                showDeleteDialog();
                return true;
            case R.id.izb_about:
                startActivity(new Intent(this, PrivacyPolicy.class));
                return true;
            case R.id.izb_help:
                startActivity(new Intent(this, HelpBox1.class));
                return true;
            case R.id.izb_license:
                startActivity(new Intent(this, PrivacyPolicy.class));
                return true;
            default:
                // Items not handled here are passed to the superclass, which returns false for
                // unknown ids.
                return super.onOptionsItemSelected(item);
        }
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();

    }

    protected void onStop() {
        super.onStop();

    }

    /**
     * Removes stored entries through deleteTelegramEntries. The "Deleted all!" toast is shown only
     * when that call returns without throwing, and the helper is closed in finally on both paths.
     */
    public void deleteAllTags() {
        try {
            tagDatabase.openDatabase();
            tagDatabase.getWritableDatabase();
            tagDatabase.deleteTelegramEntries();
            String status = "Deleted all!";
            Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            tagDatabase.close();
        }
    }
}
