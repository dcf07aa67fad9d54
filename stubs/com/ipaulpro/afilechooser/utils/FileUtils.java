// Stand-in for the aFileChooser library, not the library itself.
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for aFileChooser's FileUtils (com.ipaulpro.afilechooser.utils.FileUtils): the get-content
 * intent and the file path behind a picked URI.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Asks for any openable file. */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * The path of a file URI, or the _data column of a content URI; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        // Unlike aFileChooser, which first resolves KitKat document-provider URIs (external
        // storage, downloads, media), this stub reads only file paths and a content URI's _data
        // column.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.MediaColumns.DATA };
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return column < 0 ? null : cursor.getString(column);
                }
            }
        }
        return null;
    }
}
