// Stand-in for the Google sign-in SDK (needs Play services' account service, absent here): turns the
// result of SignInChooserActivity into a sign-in result; no data means the chooser was cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(SignInChooserActivity.EXTRA_ID_TOKEN);
        return new GoogleSignInResult(idToken == null ? null : new GoogleSignInAccount(idToken));
    }
}
