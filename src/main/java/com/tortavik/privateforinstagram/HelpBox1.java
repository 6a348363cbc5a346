/*
 * Shows the help layout and closes when its close button is pressed; the activity registers itself
 * as that button's listener, and onClick finishes only for that button's id.
 */
package com.tortavik.privateforinstagram;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tortavik.likeforlikes.R;

public class HelpBox1 extends Activity implements View.OnClickListener {
	Button closeButton;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpbox);
        closeButton = (Button) findViewById(R.id.btnHelpClose);
        closeButton.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.btnHelpClose: finish();
		break;
		}
	}

  
}
