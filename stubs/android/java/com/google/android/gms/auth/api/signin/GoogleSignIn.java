// Stand-in for the Google sign-in SDK (needs Play services' account service, absent here): gives
// the client that opens SignInChooserActivity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }
}
