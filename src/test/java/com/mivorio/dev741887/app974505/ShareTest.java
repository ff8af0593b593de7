/*
 * Tests sharing and the content provider that serves the bundled photos. Sharing from the options
 * menu and from the context menu must both send the current page's photo URI, inside a chooser.
 * The provider must return the asset's exact bytes, its name, size and MIME type, and report a
 * missing asset as FileNotFoundException with the app's formatted message.
 */
package com.mivorio.dev741887.app974505;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Provider authority followed by the asset folder; appending a file name gives a photo's URI.
     */
    private static final String PHOTOS = "content://com.mivorio.dev741887.app974505.provider.FileAssetProvider/Gallery202669/gallery_974505_741887_202669/";

    /** The photo URI that the next started activity, a share chooser, hands on. */
    private static Uri sharedUri(Gallery202669_Content activity) {
        // Fails if sharing started nothing, since getNextStartedActivity then returns null.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The photo's URI travels as the stream of the wrapped SEND intent.
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until -1 marks the end; slow, but the photos are small.
        for (int b; (b = in.read()) != -1; )
            out.write(b);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void optionsAndContextMenusShareTheCurrentPhoto() throws Exception {
        Gallery202669_Content activity = PhotoScreenTest.open(1).get();
        assertTrue(PhotoScreenTest.select(activity, R.id.share));
        // Index 1 maps to photo_2.jpg, the second entry in the photo array.
        assertEquals(Uri.parse(PHOTOS + "photo_2.jpg"), sharedUri(activity));

        activity.viewPager.setCurrentItem(3, false);
        // Item 1 of the context menu is share; after moving to index 3, it shares photo_4.jpg.
        shadowOf(PhotoScreenTest.contextMenu(activity)).performItemClick(1);
        assertEquals(Uri.parse(PHOTOS + "photo_4.jpg"), sharedUri(activity));
    }

    @Test
    public void providerServesTheAssetBytesNameSizeAndType() throws Exception {
        ContentResolver resolver = PhotoScreenTest.open(0).get().getContentResolver();
        Uri uri = Uri.parse(PHOTOS + "photo_3.jpg");
        byte[] asset = read(resolver.openAssetFileDescriptor(uri, "r").createInputStream());
        // The provider's bytes must equal the asset read directly from the APK assets.
        assertArrayEquals(read(MivorioApplication.getInstance().getAssets().open("Gallery202669/gallery_974505_741887_202669/photo_3.jpg")), asset);
        // openInputStream must give the same bytes as the file descriptor.
        assertArrayEquals(asset, read(resolver.openInputStream(uri)));

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE must equal the byte count actually served.
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)));
        }
    }

    @Test
    public void aMissingAssetFailsWithUnableToOpenFile() throws Exception {
        Uri uri = Uri.parse(PHOTOS + "missing.jpg");
        try {
            // The screen is opened only to get a resolver in a started app; no provider open
            // succeeds for a missing name.
            PhotoScreenTest.open(0).get().getContentResolver().openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the requested URI.
            assertEquals(MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
    }
}
