/*
 * Runs a wish roulette screen. Each button click picks a random wish from a string array, spins a
 * bottle image and starts a background download of an Instagram tag page, or of a pasted Instagram
 * link. When the page arrives, its hashtags are shown as links in a WebView, and one random
 * hashtag is sent to Wish12 together with the wish. The animation listener callbacks switch
 * spinReady off and on, so a click during a spin starts no new spin or download. The WebView and
 * the username field are looked up in onCreate, and clicks and back presses rely on them.
 */
package com.tortavik.privateforinstagram;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tortavik.likeforlikes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RouletteActivity12 extends Activity implements Animation.AnimationListener {

    /**
     * Holds the wish chosen on the latest click; it is read when the download finishes and sent to
     * Wish12.
     */
    public String selectedItem;
    public String[] rouletteItems;
    SharedPreferences prefs;
    /**
     * Is false from animation start to animation end; a click while it is false starts no spin and
     * no download.
     */
    private boolean spinReady = true;
    /**
     * Is replaced in onCreate by the value stored in preferences; 6 is only the starting default.
     */
    private int rouletteStyle = 6;
    /**
     * Stores the bottle's resting angle in degrees, kept between 0 and 359, so that each spin
     * starts where the last one stopped.
     */
    private long currentRotation = 0;
    private WebView webView;
    private EditText usernameInput;
    private AdView adView;
    /**
     * Is static, so the time of a back press outlives this activity instance; because it starts at
     * 0, the first press never exits.
     */
    private static long lastBackPressTime;

    /**
     * Styles 2 to 10 all set the same drawable; style 1 and any other value keep the image from
     * the layout.
     */
    public void setRouletteImage(int style) {
        ImageView iv = (ImageView) findViewById(R.id.imageRoulette);
        switch (style) {
            case 1:
                break;
            case 2:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            case 3:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            case 4:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            case 5:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            case 6:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            case 7:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            case 8:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            case 9:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            case 10:
                iv.setImageDrawable(getResources().getDrawable(R.drawable.instaroulette1));
                break;
            default:

                break;

        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Allows spinning again once the bottle has stopped.
        spinReady = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        spinReady = false;
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one exits; otherwise the screen is reset
        // and the time is recorded. Example: a press at t followed by one at t+1500 ms exits,
        // while one at t+2500 ms only resets again.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            usernameInput.setText("");
            webView.setVisibility(View.GONE);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }


    public void onClick_buttonRotation(View v) {
        // The wish is picked on every click, before the spinReady check, so a click during a spin
        // still replaces selectedItem.
        rouletteItems = getResources().getStringArray(R.array.lista0);
        int itemCount = rouletteItems.length;
        // Math.random() * itemCount lies in [0, itemCount), so with 5 items the cast gives 0 to 4.
        // lista0 must hold at least one item.
        int selectedIndex = (int) (Math.random() * itemCount);
        selectedItem = rouletteItems[selectedIndex];
        if (spinReady) {

            ImageView iv = (ImageView) findViewById(R.id.imageBottle);
            // Adds 14 full turns (5040 degrees) to a random 0 to 359 degrees, so each spin lands
            // at a random angle.
            long rotateAngle = 5040 + (new Random(System.currentTimeMillis()).nextInt(360));
            // Pivots at the image centre and starts from the stored resting angle so the bottle
            // does not jump; after a 5100 degree spin from 0, the stored angle becomes 5100 % 360
            // = 60.
            RotateAnimation rotate = new RotateAnimation(currentRotation, currentRotation + rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Your current angle
            currentRotation = (currentRotation + rotateAngle) % 360;
            // The duration in milliseconds equals the angle, so a spin lasts between 5.04 and 5.40
            // seconds.
            rotate.setDuration(rotateAngle);
            // Keeps the bottle at its final angle after the animation ends instead of snapping
            // back.
            rotate.setFillAfter(true);
            rotate.setInterpolator(new DecelerateInterpolator());
            // Registers this activity so that onAnimationStart and onAnimationEnd update
            // spinReady.
            rotate.setAnimationListener(this);
            iv.setAnimation(rotate);
            iv.startAnimation(rotate);

            // Hides and blanks the previous results before the new download fills them.
            webView.setVisibility(View.GONE);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            Toast.makeText(this, "Wait please...", Toast.LENGTH_LONG).show();
            try {
                String input = usernameInput.getText().toString();
                // Three listed words, compared in lower case, are replaced by "kiss" before the
                // lookup.
                if (input.toLowerCase().equals("sex") || input.toLowerCase().equals("dick") || input.toLowerCase().equals("cock")) {
                    input = "kiss";
                }
                // Removes spaces and '#', so "#sunny day" becomes "sunnyday" and the URL ends in
                // /explore/tags/sunnyday.
                String tagUrl = input.replaceAll(" ", "").replaceAll("#", "");
                // Input that holds an Instagram address is fetched as given; anything else is
                // treated as a tag name.
                if (tagUrl.contains("instagram.com/")) {
                    TagSearchTask task = new TagSearchTask();
                    // The download runs off the UI thread; showResults runs back on the UI thread
                    // once the page arrives.
                    task.execute(tagUrl);
                } else {
                    String url = "https://www.instagram.com/explore/tags/" + tagUrl;
                    TagSearchTask task = new TagSearchTask();
                    task.execute(url);
                }

            } catch (ActivityNotFoundException e) {

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag and requestWindowFeature come before setContentView, because Android
        // requires window features to be requested before content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity12);
        // Reads the default preferences file, not the "iab_prefs" file that PrefsHelper returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        rouletteStyle = prefs.getInt("INT_NUMBER10", 6);
        setRouletteImage(rouletteStyle);

        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        webView = (WebView) findViewById(R.id.webView1);
        // JavaScript is enabled here and again before each result page is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        usernameInput = (EditText) findViewById(R.id.editUsername);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Downloads a page in doInBackground and passes the result, which may be null, to showResults
     * on the UI thread.
     */
    class TagSearchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return downloadPage(urls);
        }

        @Override
        protected void onPostExecute(String result) {
            showResults(result);
        }

        // Downloads the page at the first URL and returns its content
        // as a string, or null if the download fails.
        protected String downloadPage(String... urls) {
            String result = null;
            HttpClient httpClient = null;
            try {

                HttpParams params = new BasicHttpParams();
                // The 5000 ms limit applies both to setting up the connection and to each wait for
                // data.
                int timeoutSocket = 5000;
                HttpConnectionParams.setConnectionTimeout(params, timeoutSocket);
                HttpConnectionParams.setSoTimeout(params, timeoutSocket);
                httpClient = new DefaultHttpClient(params);

                HttpGet get = new HttpGet(urls[0]);
                HttpResponse response = httpClient.execute(get);
                StatusLine statusLine = response.getStatusLine();
                int code = statusLine.getStatusCode();
                // Only a 200 response is read; any other code is logged, and null is returned.
                if (code == 200) {
                    StringBuilder builder = new StringBuilder();
                    HttpEntity entity = response.getEntity();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                    String line;
                    // readLine drops the line breaks, so the page comes back as one joined line;
                    // the hashtag search does not need them.
                    while ((line = rd.readLine()) != null) {
                        builder.append(line);
                    }
                    result = builder.toString();
                } else {
                    Log.w("MyApp", "Download Error: " + code + "| for URL: " + urls[0]);
                }
            } catch (Exception e) {
                // Toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RouletteActivity12.this, "Can't download, check your link", Toast.LENGTH_LONG).show();
                    }
                });
            } finally {
                // Shuts down the connection manager on success and on failure alike, releasing the
                // client's connections.
                if (httpClient != null) httpClient.getConnectionManager().shutdown();
            }
            return result;
        }


        // Collects the hashtags of the page, shows them as links
        // and opens a random one together with the selected wish.
        protected void showResults(String page) {
            try {
                // A null page throws here and is caught below, so a failed download ends in the
                // toast; these two literal strings are removed so that the hashtag search does not
                // pick them up.
                String cleanPage = page.replaceAll("#000000", "");
                cleanPage = cleanPage.replaceAll("#262626", "");
                String tag = "";
                String links = "";
                // By default \w matches only ASCII letters, digits and underscore, so a tag ends
                // at the first other character.
                Pattern pattern = Pattern.compile("#\\w+");
                Matcher matcher = pattern.matcher(cleanPage);
                int lastIndex = -1;
                List<String> tags = new ArrayList<String>();
                while (matcher.find()) {
                    // Keeps each tag once, compared without its '#', and skips the match "#39".
                    if (!(tags.contains(matcher.group().replaceAll("#", ""))) && !(matcher.group().equals("#39"))) {
                        tag = matcher.group().replaceAll("#", "");
                        // Prepending reverses the page order: for a page "#a x #b #a", tags
                        // becomes [a, b] and links lists #b before #a.
                        links = "<a href=https://www.instagram.com/explore/tags/" + tag + ">#" + tag + "</a> " + links;
                        tags.add(tag);
                        // lastIndex ends as the last index of tags, or -1 when nothing matched.
                        lastIndex++;
                    }
                }
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadDataWithBaseURL(null, links, "text/html", "utf-8", null);
                webView.setVisibility(View.VISIBLE);
                // The index falls between 0 and lastIndex; with no tags, lastIndex is -1, the
                // index is 0 and get throws, which the catch turns into the toast.
                String randomTag = tags.get((int) (Math.random() * (lastIndex + 1)));
                Intent wishIntent = new Intent(RouletteActivity12.this, Wish12.class);
                // Wish12 reads these two values under the same extra keys.
                wishIntent.putExtra("text2", selectedItem);
                wishIntent.putExtra("tag2", randomTag);
                RouletteActivity12.this.startActivity(wishIntent);
            } catch (RuntimeException e) {
                // Covers both a null page and an empty tag list.
                Toast.makeText(RouletteActivity12.this, "Hm nothing, change your wish OR check your connection", Toast.LENGTH_LONG).show();
            }
        }
    }

}
