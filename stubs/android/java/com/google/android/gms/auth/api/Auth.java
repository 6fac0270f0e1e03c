// Stand-in for the Google sign-in SDK (needs Play services' account service, absent here): the
// entry point the app reads the sign-in result through.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
