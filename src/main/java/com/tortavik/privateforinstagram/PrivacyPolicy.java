/*
 * Shows the license_box layout and finishes when its close button is tapped, returning to the
 * screen that opened it.
 */
package com.tortavik.privateforinstagram;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tortavik.likeforlikes.R;

public class PrivacyPolicy extends Activity implements View.OnClickListener {
	Button closeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.license_box);

		closeButton = (Button) findViewById(R.id.btnAboutClose);

		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the close button is registered with this listener.
		case R.id.btnAboutClose:
			this.finish();
			break;
		}

	}
}
