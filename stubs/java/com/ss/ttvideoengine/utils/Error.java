/*
 * Error value; the two-argument form uses the domain as description.
 */
package com.ss.ttvideoengine.utils;

/** Stand-in for TTVideoEngine's Error, written for this app. */
public class Error {
    public final String domain;
    public final int code;
    public final String description;

    public Error(String domain, int code) {
        this(domain, code, domain);
    }

    public Error(String domain, int code, String description) {
        this.domain = domain;
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "Error{domain='" + domain + "', code=" + code + ", description='" + description + "'}";
    }
}
