/*
 * A content provider kept only for its onCreate hook. That hook fills fields a and b of the object
 * returned by m0_2.a() with new c_2 instances when they are null. Every data method returns 0 or
 * null without doing anything.
 */
package com.flyjingfish.openimageglidelib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.flyjingfish.openimagelib.m0_2;

public class GlideInitProvider extends ContentProvider {
    public GlideInitProvider() {
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        m0_2 oiManager = m0_2.a();
        // The null checks keep any values already set, so only empty fields are filled.
        if (oiManager.a ==null){
            oiManager.a = new c_2();
        }
        if (oiManager.b == null){
            oiManager.b = new c_2();
        }
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
