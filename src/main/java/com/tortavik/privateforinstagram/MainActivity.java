/*
 * Lets the user pick hashtag fragments from two wheel pickers filled from string-array resources,
 * shows the chosen text in an edit field, and opens it as an Instagram tag search or profile,
 * trying the Instagram app first and then a plain view intent. A floating button cycles through
 * five resource sets via setCounter, which reloads both pickers and resets the shared indices. A
 * toggle sets combinedMode, in which the two pickers' entries are joined. Entries are saved and
 * listed through SocialDbHelper under the network key "TG" and deleted by id or all at once; each
 * database use opens the helper and closes it in a finally block.
 */
package com.tortavik.privateforinstagram;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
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

public class MainActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Created in onCreate; the methods below open it before each use and close it in finally, so
	 * it is not left open between calls.
	 */
	SocialDbHelper dbHelper;
	public String searchText;
	private EditText userName;
	private Button galleryButton;
	private Button profileButton;

	/**
	 * Arrays behind firstPicker and secondPicker; each picker's range is 0 to length - 1, so
	 * picker value n maps straight to tagBase0[n] or tagBase1[n].
	 */
	public String[] tagBase0;
	public String[] tagBase1;
	private ToggleButton toggleButton;
	/**
	 * True while toggleButton is checked; the picker listeners then write tagBase0[firstIndex] +
	 * tagBase1[secondIndex] instead of a single entry. The counter button sets it back to false.
	 */
	boolean combinedMode = false;
	private AdView mAdView;

	/**
	 * The initial values are replaced by setCounter and the picker and toggle listeners before
	 * they are shown; currentTag is what the counter button writes into userName.
	 */
	String currentTag = "2018";
	String currentTag1 = "2017";
	private NumberPicker firstPicker;
	private NumberPicker secondPicker;
	private LinearLayout lowerLayout;
	/**
	 * Indices of the current entries in firstPicker and secondPicker. They are reset to 0 whenever
	 * a set is loaded, so they always index inside the new arrays.
	 */
	int firstIndex = 0;
	int secondIndex = 0;
	/**
	 * Next set number for setCounter. It starts at 2 because onCreate already loads set 1's
	 * arrays, so taps give 2, 3, 4, 5, then 1, 2 and so on.
	 */
	public int counter = 2;

	// method to switch to hashtag set 1 to 5.
	public void setCounter(int aCounter) {
		// Filled by the chosen branch and shown once at the end.
		String toastText = "";

		if (aCounter == 1) {

			// Set 1 shows the toggle and the second picker again, since sets 4 and 5 hide them.
			toggleButton.setVisibility(View.VISIBLE);
			// Clearing the displayed values before changing the range keeps the picker from
			// pairing the old array with the new maximum; the new array is set only after the
			// range matches it.
			firstPicker.setDisplayedValues(null);
			tagBase0 = getResources().getStringArray(R.array.lista1);
			firstPicker.setMaxValue(tagBase0.length - 1);
			firstPicker.setDisplayedValues(tagBase0);
			// A programmatic setValue does not call the value-change listener, so firstIndex and
			// secondIndex are reset by hand.
			firstPicker.setValue(0);
			firstIndex = 0;
			secondIndex = 0;
			// Only the first entry; the counter button clears combinedMode after this call.
			currentTag = tagBase0[0];

			secondPicker.setDisplayedValues(null);
			tagBase1 = getResources().getStringArray(R.array.lista2);
			secondPicker.setVisibility(View.VISIBLE);
			secondPicker.setMaxValue(tagBase1.length - 1);
			secondPicker.setDisplayedValues(tagBase1);
			secondPicker.setValue(0);
			secondPicker.setWrapSelectorWheel(true);
			toastText = "Hashtags 1!";

		} else if (aCounter == 2) {

			// Sets 2 and 3 do not change the toggle's or second picker's visibility, so these keep
			// whatever the previous set left.
			firstPicker.setDisplayedValues(null);
			tagBase0 = getResources().getStringArray(R.array.lista3);
			firstPicker.setMaxValue(tagBase0.length - 1);
			firstPicker.setDisplayedValues(tagBase0);
			firstPicker.setValue(0);
			firstIndex = 0;
			secondIndex = 0;
			currentTag = tagBase0[0];

			secondPicker.setDisplayedValues(null);
			tagBase1 = getResources().getStringArray(R.array.lista4);
			secondPicker.setMaxValue(tagBase1.length - 1);
			secondPicker.setDisplayedValues(tagBase1);
			secondPicker.setValue(0);
			toastText = "Hashtags 2!";

		} else if (aCounter == 3) {

			firstPicker.setDisplayedValues(null);
			tagBase0 = getResources().getStringArray(R.array.lista6);
			firstPicker.setMaxValue(tagBase0.length - 1);
			firstPicker.setDisplayedValues(tagBase0);
			firstPicker.setValue(0);
			firstIndex = 0;
			secondIndex = 0;
			currentTag = tagBase0[0];

			secondPicker.setDisplayedValues(null);
			tagBase1 = getResources().getStringArray(R.array.lista7);
			secondPicker.setMaxValue(tagBase1.length - 1);
			secondPicker.setDisplayedValues(tagBase1);
			secondPicker.setValue(0);
			toastText = "Hashtags 3!";

		} else if (aCounter == 4) {

			// Sets 4 and 5 use only the first picker. The second still gets a list, so secondIndex and
			// its range stay consistent.
			toggleButton.setVisibility(View.GONE);
			firstPicker.setDisplayedValues(null);
			tagBase0 = getResources().getStringArray(R.array.lista8);
			firstPicker.setMaxValue(tagBase0.length - 1);
			firstPicker.setDisplayedValues(tagBase0);
			firstPicker.setValue(0);
			firstIndex = 0;
			secondIndex = 0;
			currentTag = tagBase0[0];

			secondPicker.setDisplayedValues(null);
			tagBase1 = getResources().getStringArray(R.array.lista5);
			secondPicker.setVisibility(View.GONE);
			secondPicker.setMaxValue(tagBase1.length - 1);
			secondPicker.setDisplayedValues(tagBase1);
			secondPicker.setValue(0);
			toastText = "Hashtags 4!";

		} else if (aCounter == 5) {

			firstPicker.setDisplayedValues(null);
			tagBase0 = getResources().getStringArray(R.array.lista5);
			firstPicker.setMaxValue(tagBase0.length - 1);
			firstPicker.setDisplayedValues(tagBase0);
			firstPicker.setValue(0);
			firstIndex = 0;
			secondIndex = 0;
			currentTag = tagBase0[0];

			secondPicker.setDisplayedValues(null);
			// Set 5 loads the same array into both pickers; the second stays hidden.
			tagBase1 = getResources().getStringArray(R.array.lista5);
			secondPicker.setVisibility(View.GONE);
			secondPicker.setMaxValue(tagBase1.length - 1);
			secondPicker.setDisplayedValues(tagBase1);
			secondPicker.setValue(0);
			toastText = "Hashtags 5!";

		} else {
			// Any value outside 1 to 5 changes nothing and shows no toast.
			return;
		}
		Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();

	}

	// "db save" method, with toasting
	public void saveUsername() {
		// Overwritten by insertAccount's result whenever the insert does not throw.
		boolean success = true;
		try {
			dbHelper.openDatabase();
			// save the entry together with its social network.
			success = dbHelper.insertAccount(userName.getText().toString(),
					"TG");
		} catch (SQLException e) {
			// The catch only rethrows; finally still closes the database before the exception
			// leaves the method.
			throw e;
		} finally {
			dbHelper.close();
		}
		if (success) {
			Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "Not Saved!", Toast.LENGTH_SHORT).show();
		}
	}

	// Select and retrieve a username and id from db, and display in userName
	// EditText.
	public void showSavedUsernames() {
		// init stuff...
		ArrayList<SocialAccount> accounts = new ArrayList<SocialAccount>();
		// Only accounts stored under "TG" are offered.
		try {
			dbHelper.openDatabase();
			accounts = dbHelper.getAccountsByNetwork("TG");
		} catch (SQLException e) {
			throw e;
		} finally {
			dbHelper.close();
		}
		// The three lists are filled in the same order, so the dialog position which points to the
		// same account in usernames and ids.
		ArrayList<String> listAccounts = new ArrayList<String>();
		final ArrayList<String> usernames = new ArrayList<String>();
		final ArrayList<Integer> ids = new ArrayList<Integer>();
		if (accounts != null) {
			for (SocialAccount account : accounts) {
				listAccounts.add(account.getUsername());
				usernames.add(account.getUsername());
				ids.add(account.getId());
			}
		}
		// convert array to chars
		final CharSequence[] cs = listAccounts
				.toArray(new CharSequence[listAccounts.size()]);
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle("Select");
		builder1.setItems(cs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// remove any existing value before adding a new value thereafter
				userName.setText("");
				try {
					// The outer finally has already closed the database, so the click opens it
					// again. The name reaches userName only if verifyAccount does not throw.
					String id = ids.get(which).toString();
					dbHelper.openDatabase();
					dbHelper.verifyAccount(id);
					userName.setText(usernames.get(which));
				} catch (SQLException e) {
					throw e;
				} finally {
					dbHelper.close();
				}
			}
		});
		AlertDialog alert1 = builder1.create();
		alert1.show();
	}

	// Deletes selected username and displays "Deleted" toast.
	public void deleteSelected() {
		// init stuff
		ArrayList<SocialAccount> accounts = new ArrayList<SocialAccount>();
		try {
			dbHelper.openDatabase();
			accounts = dbHelper.getAccountsByNetwork("TG");
		} catch (SQLException e) {
			throw e;
		} finally {
			dbHelper.close();
		}
		// Built in the same order as ids, so a tapped row deletes the matching account.
		ArrayList<String> listAccounts = new ArrayList<String>();
		final ArrayList<Integer> ids = new ArrayList<Integer>();
		if (accounts != null) {
			for (SocialAccount account : accounts) {
				listAccounts.add(account.getUsername());
				ids.add(account.getId());
			}
		}
		// convert array to chars
		final CharSequence[] cs = listAccounts
				.toArray(new CharSequence[accounts.size()]);
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle("Select");
		builder2.setItems(cs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				try {
					String id = ids.get(which).toString();
					dbHelper.openDatabase();
					dbHelper.getWritableDatabase();
					// The toast appears only when deleteAccount returns true; a false result shows
					// nothing.
					boolean retVal = dbHelper.deleteAccount(id);
					if (retVal == true) {
						showDeletedToast();
					}
				} catch (SQLException sqle) {
					throw sqle;
				} finally {
					dbHelper.close();
				}
			}
		});
		AlertDialog alert1 = builder2.create();
		alert1.show();
	}

	public void showDeletedToast() {
		Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
	}

	// Delete all
	public void deleteAll() {
		// Called from the confirm dialog in the options menu. The toast sits inside try, so it
		// appears only if deleteAllAccounts does not throw.
		try {
			dbHelper.openDatabase();
			dbHelper.getWritableDatabase();
			dbHelper.deleteAllAccounts();
			Toast.makeText(this, "Deleted all!", Toast.LENGTH_SHORT).show();
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			dbHelper.close();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Both buttons get their own listeners later in onCreate, which replace this one, so this
	 * handler receives no clicks.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Toast.makeText(this, "Incognito Search ENABLED!", Toast.LENGTH_SHORT)
				.show();
		setContentView(R.layout.activity_main);


		mAdView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// The ad loads with a default request once per creation.
		mAdView.loadAd(adRequest);

		dbHelper = new SocialDbHelper(this);
		// An IOException from preparing the database becomes an Error, so the activity does not
		// continue without it.
		try {
			dbHelper.prepareDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		// buttons, texts etc
		galleryButton = (Button) findViewById(R.id.btnSearch1);
		galleryButton.setOnClickListener(this);
		profileButton = (Button) findViewById(R.id.btnSearch2);
		profileButton.setOnClickListener(this);
		userName = (EditText) findViewById(R.id.editUsername);
		firstPicker = (NumberPicker) findViewById(R.id.np1);
		secondPicker = (NumberPicker) findViewById(R.id.np2);

		lowerLayout = (LinearLayout) findViewById(R.id.ll_main2);
		FloatingActionButton saveButton = (FloatingActionButton) findViewById(R.id.fab1);
		FloatingActionButton listButton = (FloatingActionButton) findViewById(R.id.fab2);
		FloatingActionButton counterButton = (FloatingActionButton) findViewById(R.id.fab3);

		toggleButton = (ToggleButton) findViewById(R.id.toggBtn);

		// Set 1's arrays fill the pickers on start, which is why counter begins at 2.
		tagBase0 = getResources().getStringArray(R.array.lista1);
		tagBase1 = getResources().getStringArray(R.array.lista2);

		firstPicker.setMinValue(0);
		firstPicker.setMaxValue(tagBase0.length - 1);
		firstPicker.setDisplayedValues(tagBase0);
		firstPicker.setWrapSelectorWheel(true);

		// listener first numberPicker
		firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			// Invoked when the current picker value is changed by the user, or
			// programmatically.
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			}
		});

		secondPicker.setMinValue(0);
		secondPicker.setMaxValue(tagBase1.length - 1);
		secondPicker.setDisplayedValues(tagBase1);
		secondPicker.setWrapSelectorWheel(true);

		// listener second numberPicker
		secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			// Invoked when the current picker value is changed by the user, or
			// programmatically.
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			}
		});

		// keyboard detection in order to hide the lower layout whenever the
		// keyboard is on
		final View rootView = getWindow().getDecorView().getRootView();
		// Compares the window's visible frame with the root height to guess whether the soft
		// keyboard is open. Example: root 2000 px, visible frame 1200 px gives a difference of
		// 800, which is not below 500, so lowerLayout is hidden; a visible frame of 1950 px gives
		// 50 and shows it.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(

		new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int heightDiff = (rootView.getRootView().getHeight() - (r.bottom - r.top));

				if (heightDiff < rootView.getRootView().getHeight() / 4) {
					// keyboard hidden
					lowerLayout.setVisibility(View.VISIBLE);
				} else {
					// keyboard shown
					lowerLayout.setVisibility(View.GONE);
				}
			}
		});

		// Sets "tagg text"
		firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			// This listener replaces the empty one registered earlier, because a NumberPicker
			// holds one value-change listener.
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// In combined mode the second part is the entry that secondPicker shows.
				if (combinedMode == true) {

					// firstIndex is kept in both modes so the toggle and the second picker can
					// rebuild the joined text. Example: first picker moved to 2 with secondIndex 1
					// gives tagBase0[2] + tagBase1[1].
					firstIndex = newVal;
					currentTag = tagBase0[newVal] + tagBase1[secondIndex];
				} else {
					firstIndex = newVal;
					currentTag = tagBase0[newVal];
				}
				userName.setText(currentTag);
			}
		});

		// sets "tagg text" 2
		secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			// Replaces the earlier empty listener on secondPicker.
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// In combined mode only userName is updated here; currentTag keeps its previous
				// value until the first picker or the toggle changes.
				if (combinedMode == true) {
					secondIndex = newVal;
					currentTag1 = tagBase1[newVal];
					// Built from firstIndex rather than currentTag, so the text always reflects the
					// first picker's current position.
					String combinedTag = tagBase0[firstIndex] + tagBase1[newVal];
					userName.setText(combinedTag);

				} else {
					secondIndex = newVal;
					currentTag1 = tagBase1[newVal];
					userName.setText(currentTag1);
				}
			}
		});

		// Userfriendly "action" from keyboard "enter" key, after input...
		userName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the Send action is handled; returning false leaves other actions to default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEND) {

					// Spaces are removed because the text becomes part of the URL path: "my tag"
					// becomes "mytag".
					String username = userName.getText().toString()
							.replace(" ", "");

					Uri uri = Uri
							.parse("https://instagram.com/explore/tags/" + username);
					Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

					// Limiting the intent to the Instagram package makes startActivity throw
					// ActivityNotFoundException when that app is missing; the catch then sends the
					// same URI without a package, so any app that can open it may handle it.
					likeIng.setPackage("com.instagram.android");

					try {
						startActivity(likeIng);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://instagram.com/explore/tags/"
										+ username)));
					}

					return true;
				}
				return false;
			}
		});

		// click, search, buton
		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same tag-search path as the keyboard Send action.
				String username = userName.getText().toString()
						.replace(" ", "");

				Uri uri = Uri.parse("https://instagram.com/explore/tags/"
						+ username);
				Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

				likeIng.setPackage("com.instagram.android");

				try {
					startActivity(likeIng);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://instagram.com/explore/tags/"
									+ username)));
				}
			}

		});

		// click, profile, button
		profileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String username = userName.getText().toString()
						.replace(" ", "");

				// Profile lookup uses the /_u/ path, with the same app-first fallback.
				Uri uri = Uri.parse("https://instagram.com/_u/" + username);
				Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

				likeIng.setPackage("com.instagram.android");

				try {
					startActivity(likeIng);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://instagram.com/_u/" + username)));
				}
			}

		});

		// Floating action buttons, linking to save, showsavedusernames and the
		// "counter action"
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText = userName.getText().toString();
				// Only a zero-length text is refused; text made only of spaces is still saved.
				if (searchText.isEmpty()) {
					Toast.makeText(MainActivity.this, "Enter something...",
							Toast.LENGTH_LONG).show();
				} else {
					saveUsername();
				}
			}
		});

		listButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showSavedUsernames();

			}
		});

		counterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking fires the toggle listener only if it was checked, which clears
				// userName and combinedMode; the new set's first entry is written afterwards.
				toggleButton.setChecked(false);
				setCounter(counter);
				counter++;
				// Wraps after set 5, so the next tap loads set 1.
				if (counter == 6) {
					counter = 1;
				}
				userName.setText(currentTag);
				combinedMode = false;

			}
		});

		toggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean isChecked) {
						if (isChecked) {
							combinedMode = true;
							// Joins the entries at the stored indices; right after a set change
							// both are 0, giving tagBase0[0] + tagBase1[0].
							currentTag = tagBase0[firstIndex] + tagBase1[secondIndex];
							userName.setText(currentTag);

						} else {
							// Unchecking clears the field instead of restoring the single entry.
							userName.setText("");
							combinedMode = false;
						}
					}
				});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.izbornik, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * Menu function calls
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.

		switch (item.getItemId()) {

		case R.id.izb_about:
			startActivity(new Intent(this, PrivacyPolicy.class));
			return true;

		// copy to clipboard
		case R.id.izb_copy:
			// Both branches overwrite the default text; any exception from the clipboard call is
			// caught and shows the fallback message instead.
			try {
				String toastText = "Can't copy, try it manual.";
				String textContents = userName.getText().toString();
				if (textContents.isEmpty()) {
					toastText = "Enter something";
				} else {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(userName.getText().toString());
					toastText = "Copied";
				}
				Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this, "Can't copy, try it manual.",
						Toast.LENGTH_SHORT).show();
			}
			return true;

		case R.id.izb_deleteone:
			deleteSelected();
			return true;
		// Deletes all
		case R.id.izb_deleteall:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Delete all?").setCancelable(true)
					.setPositiveButton("OK, delete all!", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							deleteAll();
						}
					});
			builder.setNegativeButton("No!", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			return true;
		// Get instructions
		case R.id.izb_help:
			startActivity(new Intent(this, HelpBox1.class));
			return true;
		// Share the tag link
		case R.id.izb_share:
			try {

				String usernameString = userName.getText().toString();
				if (usernameString == null || usernameString.isEmpty()) {
					Toast.makeText(this, "Enter something", Toast.LENGTH_SHORT)
							.show();
					// Empty text returns early with a toast, so nothing is shared.
					return true;
				}
				// Shares the tag-search URL with spaces removed, through a chooser whose title
				// comes from the send_via string.
				String sharedResult = "https://instagram.com/explore/tags/"
						+ usernameString.replace(" ", "");

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, sharedResult);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent,
						getResources().getText(R.string.send_via)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "No application can handle this request,",
						Toast.LENGTH_SHORT).show();
				ex.printStackTrace();
			}
			return true;

		default:
			// Items not handled above go to the default handling.
			return super.onOptionsItemSelected(item);

		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
