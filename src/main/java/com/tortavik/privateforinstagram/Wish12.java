/*
 * Shows the wish and hashtag that RouletteActivity12 passes as the extras "text2" and "tag2". The
 * yes button opens that tag's explore page, preferring the Instagram app, and then closes the
 * screen; the no button just closes it.
 */
package com.tortavik.privateforinstagram;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortavik.likeforlikes.R;

public class Wish12 extends Activity implements View.OnClickListener {

    Button noButton;
    Button yesButton;
    TextView messageView;
    TextView tagView;
    public String message;
    public String tag;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnNo:
                break;
            case R.id.btnYes:

                // Strips spaces and '#', so "#sun set" opens /explore/tags/sunset.
                String tagName = tag.replace(" ", "").replace("#", "");
                String url = "https://instagram.com/explore/tags/" + tagName;
                Uri uri = Uri.parse(url);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the intent to the Instagram package makes the page open in that app
                // when it is installed.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    // When that app is missing, the same URL is sent to any app that can view it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;

            default:
                // Clicks from other views return without finishing the activity.
                return;
        }

        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity12wish);


        noButton = (Button) findViewById(R.id.btnNo);
        noButton.setOnClickListener(this);
        yesButton = (Button) findViewById(R.id.btnYes);
        yesButton.setOnClickListener(this);
        tagView = (TextView) findViewById(R.id.textTag);
        messageView = (TextView) findViewById(R.id.textMessage1);
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag2");
        message = intent.getStringExtra("text2");
        messageView.setText(message);
        tagView.setText(tag);

    }
}
