// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxError;

/** A failure with MAX's code and message. */
public final class MediationError implements MaxError {
    /** MAX's code for showing an ad that is not loaded. */
    public static final int AD_NOT_READY = -24;

    private final int code;
    private final String message;

    public MediationError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
