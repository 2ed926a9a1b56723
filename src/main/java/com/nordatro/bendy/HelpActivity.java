package com.nordatro.bendy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class HelpActivity
        extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        // the play button goes straight to the puzzle sets from now on
        new GamePreferences(this).setHelpShown(true);

        Button btClose = findViewById(R.id.btClose);
        btClose.setOnClickListener(new HelpCloseListener(this));
    }
}
