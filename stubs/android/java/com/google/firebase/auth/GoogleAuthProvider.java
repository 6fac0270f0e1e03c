// Stand-in for the Firebase Auth SDK (not served here): wraps the id token the sign-in stand-in made.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
