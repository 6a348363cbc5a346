/*
 * Builds search terms from two number-picker wheels or from typed text, then opens them as a
 * hashtag page or a user profile. It prefers the Instagram app and falls back to any handler of
 * the web link. Wheel labels come from string-array resources that setMode swaps in, cycling
 * through five modes on each press of the mode button. values1, values2, currentIndex,
 * currentIndex2 and combineToggle are the shared state that the picker, toggle and mode listeners
 * read and write. Text can be saved to, picked from or deleted from a history database under the
 * network tag "IG"; each database action opens the helper, makes its calls and closes it in a
 * finally block.
 */
package com.tortavik.privateforinstagram;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.tortavik.likeforlikes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class Activity3 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Last text the save button read from the field; it is set only there, just before
     * saveUsername runs.
     */
    public String query;
    /**
     * Database helper created in onCreate; every history method opens it before use and closes it
     * afterward.
     */
    SocialDbHelper historyDb;
    private AdView adBanner;
    private NumberPicker np1;
    private NumberPicker np2;
    /**
     * Labels for np1 and np2. setMode replaces them, and the picker listeners index them with
     * wheel positions, so each array must cover its wheel's range 0..length-1.
     */
    public String[] values1;
    public String[] values2;
    /**
     * When true, picker changes write the two labels joined with no separator, e.g. values1[2] +
     * values2[0]. The toggle sets it and each mode change clears it.
     */
    boolean combineToggle = false;
    /**
     * Text last built from np1, or from both wheels in combine mode; the mode button writes it
     * into the field after setMode resets it to values1[0].
     */
    String currentText = "blonde";
    String currentText2 = "woman";
    /**
     * Selected positions of np1 and np2, kept so one wheel's listener can combine its label with
     * the other wheel's current label; setMode resets both to 0.
     */
    int currentIndex = 0;
    int currentIndex2 = 0;
    /**
     * Next mode passed to setMode; it starts at 2 and wraps from 6 back to 1, so successive
     * presses give modes 2, 3, 4, 5, 1, 2 and so on.
     */
    public int counterPicker = 2;
    private EditText editUsername;
    private LinearLayout mainLayout;
    private ToggleButton togg;
    private Button btnUser;
    private Button btnTag;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Toast.makeText(this, "Incognito Search ENABLED!", Toast.LENGTH_SHORT).show();

        setContentView(R.layout.activity3);

        adBanner = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);

            // The database must be ready before any history button can be pressed.
            historyDb = new SocialDbHelper(this);

        try {
                historyDb.prepareDatabase();
            } catch (IOException e) {
                // An IOException becomes an unchecked Error, so the activity fails to start rather
                // than running without its database.
                throw new Error("Unable to create database");
            }

            btnTag = (Button) findViewById(R.id.btnSearch1);		// search button hastag
            // This registration is replaced further down by a dedicated listener, so the
            // activity's empty onClick never handles these buttons.
            btnTag.setOnClickListener(this);
            btnUser = (Button) findViewById(R.id.btnSearch2);	// search button username
            btnUser.setOnClickListener(this);
            editUsername = (EditText) findViewById(R.id.editUsername);
            np1 = (NumberPicker) findViewById(R.id.np1);
            np2 = (NumberPicker) findViewById(R.id.np2);
            mainLayout = (LinearLayout) findViewById(R.id.ll_main2);
            FloatingActionButton btnSave = (FloatingActionButton) findViewById(R.id.fab1);
            FloatingActionButton btnShowHistory = (FloatingActionButton) findViewById(R.id.fab2);
            FloatingActionButton btnChangeMode = (FloatingActionButton) findViewById(R.id.fab3);


            togg = (ToggleButton) findViewById(R.id.toggBtn);


            editUsername.setText("");

            int colorGreen = Color.parseColor("#0cea0c");
            int colorWhite = Color.parseColor("#ffffff");
            // Green marks the highlighted search button; setMode moves the highlight, and it
            // starts here on the hashtag button.
            btnTag.setTextColor(colorGreen);
            btnUser.setTextColor(colorWhite);

            // Starting labels: np1 uses lista2 and np2 uses lista1. Because counterPicker starts
            // at 2, the first mode press switches to mode 2.
            values1 = getResources().getStringArray(R.array.lista2);
            values2 =  getResources().getStringArray(R.array.lista1);

        // The wheel range is 0..length-1 so each position indexes exactly one label; wrapping lets
        // the wheel roll from the last label back to the first.
        np1.setMinValue(0);
        np1.setMaxValue(values1.length-1);
        np1.setDisplayedValues(values1);
        np1.setWrapSelectorWheel(true);
        np2.setMinValue(0);
        np2.setMaxValue(values2.length-1);
        np2.setDisplayedValues(values2);
        np2.setWrapSelectorWheel(true);

        final View rootView = getWindow().getDecorView().getRootView();
        // Runs on every layout pass to hide mainLayout while the soft keyboard is probably open.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        //r will be populated with the coordinates of your view that area still visible.
                        int heightDiff = rootView.getRootView().getHeight()-(r.bottom - r.top);
                        if (heightDiff < rootView.getRootView().getHeight()/4){ // keyboard hidden: show the bottom layout
                            mainLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            mainLayout.setVisibility(View.GONE);
                        }
                    }
                });



        // Updates the field on each np1 move. In combine mode it appends np2's current label;
        // otherwise only np1's label is used.
        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np1, int oldVal, int newVal) {
                if (combineToggle) {
                    currentIndex = newVal;
                    currentText = values1[newVal] + values2[currentIndex2];
                }
                else {
                    currentIndex = newVal;
                    currentText = values1[newVal];
                }
                editUsername.setText(currentText) ;

            }
        });
        // np2 changes leave currentText untouched. In combine mode the field shows np1's current
        // label followed by np2's; otherwise it shows np2's label alone.
        np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np2, int oldVal, int newVal) {
                if (combineToggle) {
                    currentIndex2 = newVal;
                    currentText2 = values2[newVal];
                    String finalString = values1[currentIndex]+values2[newVal];
                    editUsername.setText(finalString) ;
                }
                else {
                    currentIndex2 = newVal;
                    currentText2 = values2[newVal];
                    editUsername.setText(currentText2) ;
                }


            }
        });
        // Press Enter
            editUsername
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId,
                                                      KeyEvent event) {
                            // Only the keyboard's send action searches. Returning true consumes
                            // it; other actions return false so default handling continues.
                            if (actionId == EditorInfo.IME_ACTION_SEND) {
                                // Spaces are removed because the term is appended to the URL path
                                // as one tag, e.g. "blonde woman" becomes "blondewoman".
                                String query2 = editUsername.getText().toString().replace(" ","");
                                Uri uri=Uri.parse("https://instagram.com/explore/tags/" + query2);
                                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                // Restricting the intent to the app's package makes it open there.
                                // If that app is not installed, the catch resends the same URL
                                // without a package so any handler, such as a browser, can open
                                // it.
                                likeIng.setPackage("com.instagram.android");

                                try {
                                    startActivity(likeIng);
                                } catch (ActivityNotFoundException ex) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://instagram.com/explore/tags/" + query2)));
                                }

                                return true;
                            }
                            return false;
                        }
                    });
        // Press Search Tag
            btnTag.setOnClickListener(new View.OnClickListener() {
                // Same tag search as the send action, triggered by the button instead.
                public void onClick(View v) {

                            String query2 = editUsername.getText().toString().replace(" ","");
                            Uri uri=Uri.parse("https://instagram.com/explore/tags/" + query2);

                            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                            likeIng.setPackage("com.instagram.android");

                            try {
                                startActivity(likeIng);
                            } catch (ActivityNotFoundException ex) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://instagram.com/explore/tags/" + query2)));
                            }
                        }


            });

        // Press User
            btnUser.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The profile lookup uses the /_u/ path with the spaces-stripped text as the
                    // username; the same app-first, fallback-after pattern applies.
                    String query3 = editUsername.getText().toString().replace(" ","");
                    Uri uri2=Uri.parse("https://instagram.com/_u/" + query3);

                    Intent followIng = new Intent(Intent.ACTION_VIEW, uri2);

                    followIng.setPackage("com.instagram.android");

                    try {
                        startActivity(followIng);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://instagram.com/_u/" + query3)));
                    }
                }


            });

        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                query = editUsername.getText().toString();
                // Empty text is rejected with a message instead of saving an empty entry.
                if(query.isEmpty()){Toast.makeText(Activity3.this,"Enter something...",Toast.LENGTH_LONG).show();}
                else{
                    saveUsername();
                }
            }
        });

        btnShowHistory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    showHistoryPicker();


            }
        });

        btnChangeMode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Unchecking first runs the toggle's listener, which clears the field and combine
                // mode, before setMode resets the labels. setChecked(false) fires the listener
                // only if the toggle was checked.
                togg.setChecked(false);

                // setMode resets currentText to the new values1[0], which the next lines show in
                // the field.
                setMode(counterPicker);
                counterPicker++;
                // Wraps after mode 5 so the cycle stays within the five cases setMode handles.
                if(counterPicker == 6) {counterPicker =1;}
                editUsername.setText(currentText);
                combineToggle = false;
            }
        });

        togg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning combine mode on shows both wheels' current labels joined together;
                // turning it off empties the field.
                if (isChecked) {
                    combineToggle = true;
                    currentText = values1[currentIndex]+values2[currentIndex2];
                    editUsername.setText(currentText) ;
                } else {
                    editUsername.setText("");
                    combineToggle = false;
                    // The toggle is disabled
                }
            }
        });

    }



    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onBackPressed() {
    	// Closes this screen directly.
    	finish();
    }

    /**
     * Menu Instantiate
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu resource supplies the item ids handled in onOptionsItemSelected.
        inflater.inflate(R.menu.izbornik, menu);
        return true;
    }

    /**
     * Menu item selection
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast toast;
        int myDuration=Toast.LENGTH_SHORT;
        String text;
        // Each handled item returns true to mark the event consumed; unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.izb_share:
                try {
                    // Share sends the tag URL for the field's text, with spaces stripped, as plain
                    // text through a chooser. Empty text shows a message and stops.
                    text=editUsername.getText().toString();
                    if(text.isEmpty()){Toast.makeText(Activity3.this,"Enter something",Toast.LENGTH_SHORT).show();
                        return true;}
                    String link="https://instagram.com/explore/tags/" + text.replace(" ", "");
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT,link);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent,getResources().getText(R.string.send_via)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No application can handle this request,", myDuration).show();
                    e.printStackTrace();
                } return true;

            case R.id.izb_about:
                // The about and license items both open the privacy policy screen.
                startActivity(new Intent(this, PrivacyPolicy.class));
                return true;
            case R.id.izb_copy:		// copy
                try{
                    String result="";
                    text=editUsername.getText().toString();
                    // Copy puts the raw field text, spaces kept, on the clipboard. Any exception
                    // is reported as a message rather than thrown.
                    if(text.isEmpty()){result="Enter something";}
                    else{
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        clipboard.setText(editUsername.getText().toString());
                        result="Copied";
                    }
                    toast = Toast.makeText(this, result, myDuration);
                    toast.show();
                }
                catch (Exception ce){
                    toast = Toast.makeText(this, "Can't copy, try it manual.", myDuration);
                    toast.show();
                }
                return true;
            case R.id.izb_deleteall:
                // Only OK deletes; "No!" just dismisses.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage("Delete all?").setCancelable(true)
                        .setPositiveButton("OK, delete all!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                   deleteAllEntries();
                            }
                        });

                alert.setNegativeButton("No!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog dialog = alert.create();
                dialog.show();
                return true;

            case R.id.izb_deleteone:
                // Opens a picker of saved entries; the deletion happens only when one of them is
                // chosen.
                deleteOneEntry();
                return true;
            case R.id.izb_help:
                startActivity(new Intent(this, HelpBox1.class));
                return true;
            case R.id.izb_license:
                startActivity(new Intent(this, PrivacyPolicy.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * Switches the wheels to one of five label sets by index and resets both selections to 0. It
     * also sets which wheels and toggle are shown and which search button is green; indexes
     * outside 1..5 change nothing. Mode 1 uses lista2/lista4 and hides np2 and the toggle. Mode 2
     * uses lista1/lista2 and hides np2. Mode 3 uses lista3/lista7 and hides np2. Mode 4 uses
     * lista4/lista5 and shows both wheels and the toggle. Mode 5 uses lista6/lista7 and shows np2.
     * Modes 2 and 3 highlight the user button.
     */
    public void setMode(int index) {
            switch (index) {
                case 1:
                // Clearing the displayed labels before resizing lets the range change to the new
                // array's length without clashing with the old labels; the new labels are attached
                // only after setMaxValue.
                np1.setDisplayedValues(null);
                values1 =  getResources().getStringArray(R.array.lista2);
                np1.setMaxValue(values1.length-1);
                np1.setDisplayedValues(values1);
                np1.setValue(0);
                currentIndex = 0;
                currentIndex2 = 0;
                currentText = values1[0];
        		np2.setDisplayedValues(null);
                values2 =  getResources().getStringArray(R.array.lista4);
                // np2 is hidden here, but its range and labels are still reset to match values2.
                np2.setVisibility(View.GONE);
                np2.setMaxValue(values2.length-1);
                np2.setDisplayedValues(values2);
                np2.setValue(0);
                {Toast.makeText(Activity3.this,"Hashtags!",Toast.LENGTH_SHORT).show();} int colorGreen = Color.parseColor("#0cea0c");
                int colorWhite = Color.parseColor("#ffffff");
                btnTag.setTextColor(colorGreen);
                btnUser.setTextColor(colorWhite);
                togg.setVisibility(View.GONE);
                break;
                case 2:
                np1.setDisplayedValues(null);
                values1 =  getResources().getStringArray(R.array.lista1);
                np1.setMaxValue(values1.length-1);
                np1.setDisplayedValues(values1);
                np1.setValue(0);
                currentIndex = 0;
                currentIndex2 = 0;
                currentText = values1[0];
                np2.setDisplayedValues(null);
                values2 =  getResources().getStringArray(R.array.lista2);
                np2.setVisibility(View.GONE);
                np2.setMaxValue(values2.length-1);
                np2.setDisplayedValues(values2);
                np2.setValue(0);
                np2.setWrapSelectorWheel(true);
                {Toast.makeText(Activity3.this,"Galleries!",Toast.LENGTH_SHORT).show();} int colorGreen3 = Color.parseColor("#0cea0c");
                int colorWhite3 = Color.parseColor("#ffffff");
                btnTag.setTextColor(colorWhite3);
                btnUser.setTextColor(colorGreen3);

                break;
                case 3:
                np1.setDisplayedValues(null);
                values1 =  getResources().getStringArray(R.array.lista3);
                np1.setVisibility(View.VISIBLE);
                np1.setMaxValue(values1.length-1);
                np1.setDisplayedValues(values1);
                np1.setValue(0);
                currentIndex = 0;
                currentIndex2 = 0;
                currentText = values1[0];
                np2.setDisplayedValues(null);
                values2 =  getResources().getStringArray(R.array.lista7);
                np2.setVisibility(View.GONE);
                np2.setMaxValue(values2.length-1);
                np2.setDisplayedValues(values2);
                np2.setValue(0);
                {Toast.makeText(Activity3.this,"Usernames!",Toast.LENGTH_SHORT).show();}int colorGreen2 = Color.parseColor("#0cea0c");
                int colorWhite2 = Color.parseColor("#ffffff");
                btnTag.setTextColor(colorWhite2);
                btnUser.setTextColor(colorGreen2);
                break;
                case 4:
                // Mode 4 is the only mode that shows the combine toggle; mode 1 hides it again.
                togg.setVisibility(View.VISIBLE);
                np1.setDisplayedValues(null);
                values1 =  getResources().getStringArray(R.array.lista4);

                np1.setVisibility(View.GONE);
                np1.setVisibility(View.VISIBLE);
                np1.setMaxValue(values1.length-1);
                np1.setDisplayedValues(values1);
                np1.setValue(0);
                currentIndex = 0;
                currentIndex2 = 0;
                currentText = values1[0];
                // currentText2 returns to its initial default in this mode and in mode 5.
                currentText2 = "woman";
                np2.setDisplayedValues(null);
                values2 =  getResources().getStringArray(R.array.lista5);
                np2.setVisibility(View.GONE);
                np2.setVisibility(View.VISIBLE);
                np2.setMaxValue(values2.length-1);
                np2.setDisplayedValues(values2);
                np2.setValue(0);
                {Toast.makeText(Activity3.this,"Play with hashtags!",Toast.LENGTH_SHORT).show();} int colorGreen4 = Color.parseColor("#0cea0c");
                int colorWhite4 = Color.parseColor("#ffffff");
                btnTag.setTextColor(colorGreen4);
                btnUser.setTextColor(colorWhite4);
                break;
                case 5:
                np1.setDisplayedValues(null);
                values1 =  getResources().getStringArray(R.array.lista6);
                np1.setMaxValue(values1.length-1);
                np1.setDisplayedValues(values1);
                np1.setValue(0);
                currentIndex = 0;
                currentIndex2 = 0;
                currentText = values1[0];
                currentText2 = "woman";
                np2.setDisplayedValues(null);
                values2 =  getResources().getStringArray(R.array.lista7);
                np2.setVisibility(View.VISIBLE);
                np2.setMaxValue(values2.length-1);
                np2.setDisplayedValues(values2);
                np2.setValue(0);
                {Toast.makeText(Activity3.this,"Choose country!",Toast.LENGTH_SHORT).show();} int colorGreen5 = Color.parseColor("#0cea0c");
                int colorWhite5 = Color.parseColor("#ffffff");
                btnTag.setTextColor(colorGreen5);
                btnUser.setTextColor(colorWhite5);
                break;
            }
    }

    /**
     * Empty; the search buttons' own listeners registered in onCreate replace this one, so nothing
     * reaches it.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Stores the field text with network tag "IG"; the helper's boolean result picks the "Saved!"
     * or "Not Saved!" message. An SQLException is rethrown after close runs in finally.
     */
    public void saveUsername() {
        boolean isBookmarked = false;
        try {
            historyDb.openDatabase();
            isBookmarked = historyDb.insertAccount(editUsername.getText().toString(),"IG");
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            historyDb.close();
        }
        Toast.makeText(this,isBookmarked ? "Saved!" : "Not Saved!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists saved "IG" entries in a dialog. Three lists are filled in the same order, so dialog
     * position i maps to itemList, usernameList and accountIds at i. With no entries the dialog
     * shows only its title.
     */
    public void showHistoryPicker() {
        ArrayList<SocialAccount> scList = null;
        try {
            historyDb.openDatabase();
            scList = historyDb.getAccountsByNetwork("IG");
        } catch (SQLException sqle) {
            throw sqle;
        }finally {
            historyDb.close();
        }

        CharSequence[] items;
        ArrayList<CharSequence> itemList = new ArrayList<CharSequence>();
        final ArrayList<CharSequence> usernameList = new ArrayList<CharSequence>();
        final ArrayList<CharSequence> accountIds = new ArrayList<CharSequence>();

        if(scList != null)
            for (SocialAccount account : scList){
                itemList.add(account.getUsername());
                usernameList.add(account.getUsername());
                accountIds.add(account.getId() + "");
            }
        int size = itemList.size();
        items = itemList.toArray(new CharSequence[size]);



        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Set Text for username
                editUsername.setText("");
                // On a pick, verifyAccount runs with that entry's id before the username is
                // written. If the call throws, the field stays empty and the exception propagates
                // after close.
                try {
                    String accountId = accountIds.get(item).toString();
                    historyDb.openDatabase();
                    historyDb.verifyAccount(accountId);
                    editUsername.setText(usernameList.get(item));
                } catch (SQLException sqle) {
                    throw sqle;
                }
                finally {
                    historyDb.close();
                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same listing as showHistoryPicker, but choosing an entry deletes it by id; the "Deleted"
     * message appears only when deleteAccount returns true.
     */
    public void deleteOneEntry(){
        ArrayList<SocialAccount> scList = null;
        try {
            historyDb.openDatabase();
            scList = historyDb.getAccountsByNetwork("IG");
        } catch (SQLException sqle) {
            throw sqle;
        }finally {
            historyDb.close();
        }

        CharSequence[] items;
        ArrayList<CharSequence> itemList = new ArrayList<CharSequence>();
        final ArrayList<CharSequence> accountIds = new ArrayList<CharSequence>();

        if(scList != null)
            for (SocialAccount account : scList) {
                itemList.add(account.getUsername());
                accountIds.add(account.getId() + "");
            }
        int size =  scList.size();
        items = itemList.toArray(new CharSequence[size]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {


                try {
                    String accountId = accountIds.get(item).toString();
                    historyDb.openDatabase();
                    historyDb.getWritableDatabase();
                    if(historyDb.deleteAccount(accountId))showDeletedToast();
                } catch (SQLException sqle) {
                    throw sqle;
                }
                finally {
                    historyDb.close();
                }


            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showDeletedToast(){
        Toast toast = Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Called only from the confirmation dialog's positive button; removes every saved account and
     * reports it, closing the helper even on failure.
     */
    public void deleteAllEntries(){
        try {
            historyDb.openDatabase();
            historyDb.getWritableDatabase();
            historyDb.deleteAllAccounts();
            Toast.makeText(this,"Deleted all!", Toast.LENGTH_SHORT).show();
        } catch (SQLException sqle) {
            throw sqle;
        }
        finally {
            historyDb.close();
        }
    }
}
