// Stand-in for the Firebase Auth SDK (not served here): signs in locally with the name and email
// carried in the id token of the Google sign-in stand-in (a small JSON object).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject token = new JSONObject(credential.idToken);
            currentUser = new FirebaseUser(token.optString("name"), token.optString("email"));
            return Tasks.forResult(new AuthResult(currentUser));
        } catch (JSONException | NullPointerException e) {
            return Tasks.forException(e);
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
