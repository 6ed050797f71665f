package com.example.zouz.millionwinner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Start screen: the player types a name and taps play, which opens PlayGame with it as the
 * "username" extra. PlayGame comes back here after a loss and after a win.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void play(View v)
    {
        EditText name = (EditText) findViewById(R.id.editText);
        Intent i = new Intent(MainActivity.this, PlayGame.class);
        i.putExtra("username", name.getText().toString());
        startActivity(i);
    }
}
