/*
 * Shows an instructions screen: two WebViews display HTML read from raw resources, and tapping the
 * banner image opens a store listing through an ACTION_VIEW intent. The proofs button is wired to
 * this activity's onClick.
 */
package com.tortavik.privateforinstagram;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.tortavik.likeforlikes.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Step3 extends Activity implements View.OnClickListener {

    private Button proofsButton;
    private ImageView bannerImage;

    /**
     * Reads the resource one byte at a time and decodes it with the platform default charset; if
     * an IOException occurs, the bytes read so far are returned.
     */
    private String readRawResource(int resId) {
        InputStream inputStream = getResources().openRawResource(resId);
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteOutputStream.write(i);
                i = inputStream.read();

            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteOutputStream.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
                   }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step3);
        proofsButton = (Button) findViewById(R.id.btnProofs);
        proofsButton.setOnClickListener(this);
        WebView wv = (WebView) findViewById(R.id.webView3);
        String html = readRawResource(R.raw.step3);
        // loadData receives the raw HTML together with the "utf-8" encoding label.
        wv.loadData(html, "text/html", "utf-8");
        WebView wv1 = (WebView) findViewById(R.id.webView31);
        String html1 = readRawResource(R.raw.step31);
        wv1.loadData(html1, "text/html", "utf-8");
        bannerImage = (ImageView) findViewById(R.id.image1);
        bannerImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets whatever app handles the link, such as the store app or a
                // browser, open it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.tortavik.hashtagsforlikes")));
            }
        });
    }
}
