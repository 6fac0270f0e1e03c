// Stand-in for the Google sign-in SDK (needs Play services' account service, absent here): the
// account typed into SignInChooserActivity; its id token is a JSON object with name and email,
// which the Firebase Auth stand-in reads.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
