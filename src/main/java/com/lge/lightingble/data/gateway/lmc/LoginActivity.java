/*
 * Builds a small sign-in form in code, runs the sign-in on a worker thread when the button is
 * pressed, and then either finishes with the tokens or shows the failure message and lets the user
 * try again.
 */
package com.lge.lightingble.data.gateway.lmc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lmc.Lmc;
import com.lge.lmc.LmcException;

/**
 * Sign-in screen of the LMC account. On success it returns RESULT_OK with the "tokens" extra that
 * LmcManager.activityResult hands to LmcService.bindAfterLogin.
 */
public class LoginActivity extends Activity {

    private EditText userIdText;
    private EditText passwordText;
    private Button signInButton;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are created in code, in the order they appear, with no layout resource.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        userIdText = new EditText(this);
        userIdText.setHint("ID");
        passwordText = new EditText(this);
        passwordText.setHint("Password");
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        messageText = new TextView(this);
        layout.addView(userIdText);
        layout.addView(passwordText);
        layout.addView(signInButton);
        layout.addView(messageText);
        setContentView(layout);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(userIdText.getText().toString(), passwordText.getText().toString());
            }
        });
    }

    private void signIn(final String userId, final String password) {
        // The button stays disabled while a sign-in is under way, so a second tap cannot start a
        // second thread; only a failure enables it again.
        signInButton.setEnabled(false);
        messageText.setText("");
        // The server address comes from the same preferences LmcService reads, and it is read on
        // the UI thread before the worker starts.
        final String serverUrl = getSharedPreferences(LmcService.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(LmcService.KEY_SERVER_URL, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Lmc.signIn returns the tokens directly, so it runs on its own thread; both
                    // outcomes go back with runOnUiThread because the views may only be changed on
                    // the UI thread.
                    final String tokens = Lmc.signIn(serverUrl, userId, password);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK, new Intent().putExtra("tokens", tokens));
                            finish();
                        }
                    });
                } catch (final LmcException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The exception's message is shown as it is, and the fields keep what
                            // the user typed.
                            messageText.setText(e.getMessage());
                            signInButton.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }
}
