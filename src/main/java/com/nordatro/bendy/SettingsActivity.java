/*
 * Lets the user switch sound on or off. onCreate checks the radio button that matches the stored
 * setting. finish writes the choice to GamePreferences, but only when it differs from the value
 * read at the start.
 */
package com.nordatro.bendy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

public class SettingsActivity 
	extends Activity {

	protected Boolean saved = false;
	private Boolean soundOn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
        
		GamePreferences store = new GamePreferences(this);
		this.soundOn = store.getSound();
		
		// If the lookup or the cast throws, the exception is printed and onCreate goes on to wire
		// the Done button.
		try {
	        if (soundOn) {
	           ((RadioButton) this.findViewById(R.id.radioSoundOn)).setChecked(true);
	        } else {
	           ((RadioButton) this.findViewById(R.id.radioSoundOff)).setChecked(true);
	        }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
        Button btDone = this.findViewById(R.id.btDone);
		btDone.setOnClickListener(new SettingsCloseListener(this));
	}

	
	@Override
	public void finish() {
		RadioButton radioOn = this.findViewById(R.id.radioSoundOn);
		GamePreferences store = new GamePreferences(this);	
		
		// Comparing with the starting value skips the write when nothing changed. For example,
		// sound on at the start and still checked writes nothing.
		if (radioOn.isChecked() && soundOn == false) { // turned on
			store.setSound(true);
		} else if (radioOn.isChecked() == false && soundOn == true) { // turned off
			store.setSound(false);
		}
		
		super.finish();
	}
	
	
}
