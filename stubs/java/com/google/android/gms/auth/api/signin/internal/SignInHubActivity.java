package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for Google sign-in's screen (play-services-auth), written for this app: there is no
 * Google account service here, so it signs in this device's local account (an id made once and
 * kept) and hands back a server auth code that names that account, which the app's server
 * exchanges for it (the server stand-in reads the code as the account).
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "signin.serverClientId";
    public static final String EXTRA_ID = "signin.id";
    public static final String EXTRA_SERVER_AUTH_CODE = "signin.serverAuthCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            sp.edit().putString("id", id).apply();
        }
        String code = "4/" + id;
        // Always returns RESULT_OK at once with no screen shown, so here the user can neither pick
        // an account nor cancel, unlike Google's sign-in screen.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_SERVER_AUTH_CODE, code));
        finish();
    }
}
