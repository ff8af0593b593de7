/*
 * Read-only content provider that serves the app's bundled assets. The URI path, minus its leading
 * slash, names the asset. query returns a single row with the display name, MIME type, data value
 * and, when known, the size. The open methods return the asset's file descriptor. Insert, update
 * and delete change nothing, and every entry is reported as image/jpeg.
 */
package com.mivorio.dev741887.app974505;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate () {
        assetManager = getContext ().getAssets ();
        return true;
    }

    @Override
    public int delete (Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
    String[] selectionArgs, String sortOrder) {
        // Drops the leading '/', so a path of "/img/a.jpg" names the asset "img/a.jpg".
        String path = uri.getPath ().substring (1);
        long length = 0;
        if (path != null) {
            try {
                // Opened only to read the length; the descriptor is closed straight away. Any
                // IOException here leaves length at 0.
                AssetFileDescriptor fd = assetManager.openFd (path);
                if (fd != null) {
                    length = fd.getLength ();
                    try {
                        fd.close ();
                    } catch (IOException ex) {
                    }
                }
            } catch (IOException ex) {
            }
        }
        MatrixCursor cursor;
        // A length of 0, whether from a failed open or an empty asset, leaves the SIZE column out.
        if (length == 0) {
            cursor = new MatrixCursor (new String[]{
                OpenableColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA});
            // The DATA column holds only the last path segment, not a full file path.
            cursor.addRow (new Object[] {uri.getLastPathSegment (), "image/jpeg", uri.getLastPathSegment ()});
        } else {
            cursor = new MatrixCursor (new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA});
            cursor.addRow (new Object[] {uri.getLastPathSegment (), Long.valueOf (length), "image/jpeg", uri.getLastPathSegment ()});
        }
        return cursor;
    }

    @Override
    public int update (Uri uri, ContentValues values, String selection,
    String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile (Uri uri, String mode)
    throws FileNotFoundException {
        // Uses the same path rule as query; an IOException ends in FileNotFoundException with a
        // localized message.
        String path = uri.getPath ().substring (1);
        if (path != null) {
            try {
                return assetManager.openFd (path);
            } catch (IOException ex) {
            }
        }
        throw new FileNotFoundException (getErrorMessage (uri));
    }
    
    @Override
    public AssetFileDescriptor openTypedAssetFile (Uri uri, String mimeType, Bundle opts)
    throws FileNotFoundException {
        // Ignores the requested MIME type and options and opens the asset exactly as openAssetFile
        // does.
        String path = uri.getPath ().substring (1);
        if (path != null) {
            try {
                return assetManager.openFd (path);
            } catch (IOException ex) {
            }
        }
        throw new FileNotFoundException (getErrorMessage (uri));
    }
    
    @Override
    public ParcelFileDescriptor openFile (Uri uri, String mode)
    throws FileNotFoundException {
        return null;
    }
        
    private static String getErrorMessage (Uri uri) {
        // Builds the message from an app string resource, with the URI as its format argument.
        return MivorioApplication.getInstance ().getString (R.string.unable_to_open_file, uri);
    }
    
    @Override
    public String getType (Uri uri) {
        // Reports JPEG for every URI, whatever the asset actually is.
        return "image/jpeg";
    }
}
