// Stand-in for the Google sign-in SDK's account chooser (needs Play services' account service,
// absent here): a plain screen, built in code, where the user types a name and an email. OK returns
// them as an id token (a JSON object); Cancel or Back returns RESULT_CANCELED with no data.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInChooserActivity extends Activity {
    static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText("Sign in (stand-in account chooser)");
        EditText name = new EditText(this);
        name.setHint("Name");
        EditText email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button ok = new Button(this);
        ok.setText("OK");
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        layout.addView(title);
        layout.addView(name);
        layout.addView(email);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);

        ok.setOnClickListener(v -> {
            try {
                String idToken = new JSONObject().put("name", name.getText().toString())
                        .put("email", email.getText().toString()).toString();
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, idToken));
            } catch (JSONException e) {
                setResult(RESULT_CANCELED);
            }
            finish();
        });
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
