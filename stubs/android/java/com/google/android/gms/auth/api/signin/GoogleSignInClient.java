// Stand-in for the Google sign-in SDK (needs Play services' account service, absent here): the
// sign-in intent opens the plain SignInChooserActivity.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInChooserActivity.class);
    }
}
