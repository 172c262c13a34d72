package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

/**
 * Stand-in for Google sign-in's entry point (play-services-auth), written for this app; no package
 * can sign in here. The stand-in sign-in screen signs in a local account and returns its id and a
 * server auth code naming it, which this class turns back into a GoogleSignInAccount.
 */
public final class GoogleSignIn {
    /** The status code sign-in gives when the user backed out. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Here the account is only the id and code that SignInHubActivity put in the intent extras.
     * Play-services-auth reads the sign-in result Google's own screen returns.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_SERVER_AUTH_CODE);
        if (code == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new SignedInAccount(data.getStringExtra(SignInHubActivity.EXTRA_ID), code));
    }

    /** The account the stand-in sign-in screen returned. */
    private static final class SignedInAccount extends GoogleSignInAccount {
        private final String id;
        private final String serverAuthCode;

        SignedInAccount(String id, String serverAuthCode) {
            // The values live here; the parent's fields stay empty.
            super(3, null, null, null, null, (Uri) null, null, 0L, "", new ArrayList<Scope>(), null, null);
            this.id = id;
            this.serverAuthCode = serverAuthCode;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getServerAuthCode() {
            return serverAuthCode;
        }
    }
}
