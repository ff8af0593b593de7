/*
 * Tests the photo screen's set-as-wallpaper paths. Without storage permission, it asks with
 * request code 2, after a rationale dialog when one is due. With permission, it saves a copy of
 * the photo, adds a MediaStore row and offers a set-as chooser. When no app can handle the
 * request, the screen sets the wallpaper itself and toasts on the change broadcast. Where policy
 * forbids setting it, a fallback dialog appears. Without wallpaper support, neither menu offers
 * the item.
 */
package com.mivorio.dev741887.app974505;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static ShadowWallpaperManager wallpaperManager() {
        // The shadow lets tests read the bitmap that was set and change the support and policy
        // answers.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private static Gallery202669_Content openWithStorage(int index) {
        // Granted before the screen opens, so the first selection goes straight to saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return PhotoScreenTest.open(index).get();
    }

    @Test
    public void withoutStorageAccessItAsksWithCode2AfterTheRationale() {
        Gallery202669_Content activity = PhotoScreenTest.open(0).get();
        PhotoScreenTest.select(activity, R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 2 is what onRequestPermissionsResult is later called with.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Once granted, the answer goes on to the set-as chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Simulates the system's answer; with the permission now granted, the flow goes on to
        // start a chooser.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Revoked so that the second screen starts again without access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity = PhotoScreenTest.open(0).get();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PhotoScreenTest.select(activity, R.id.set_as_wallpaper);
        // With a rationale due, the screen shows a dialog first instead of requesting.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the rationale dialog leads to the same request code, 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withStorageAccessItSavesThePhotoAddsAMediaRowAndOffersSetAs() throws Exception {
        // Index 1 shows photo_2.jpg, so the saved copy must match that asset.
        Gallery202669_Content activity = openWithStorage(1);
        byte[] asset;
        try (InputStream in = activity.getAssets().open("Gallery202669/gallery_974505_741887_202669/photo_2.jpg")) {
            asset = in.readAllBytes();
        }
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // The first save is named wallpaper.jpg and the second wallpaper1.jpg, so a repeat save
        // does not overwrite the earlier file.
        for (String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg"}) {
            assertTrue(PhotoScreenTest.select(activity, R.id.set_as_wallpaper));
            // The last insert is the row for the save just made.
            ShadowContentResolver.InsertStatement row = inserts.get(inserts.size() - 1);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
            // The DATA column holds the saved file's path, read back to compare bytes.
            File copy = new File(row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
            assertEquals(name, copy.getName());
            assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/*", attach.getType());
        }
    }

    @Test
    public void withNoAppToSetItTheAppSetsItAndToastsOnTheChange() {
        // With activity checking on, starting an intent that no declared activity handles fails,
        // so the screen takes the path where it sets the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery202669_Content activity = openWithStorage(2);
        PhotoScreenTest.select(activity, R.id.set_as_wallpaper);
        // A bitmap on the system wallpaper shows that the app set it directly.
        assertNotNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The toast follows the change broadcast, not the set call itself.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whereTheAppMayNotSetItTheFallbackShows() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Combined with checkActivities, this reaches the path where nobody can set the wallpaper.
        wallpaperManager().setIsSetWallpaperAllowed(false);
        Gallery202669_Content activity = openWithStorage(0);
        PhotoScreenTest.select(activity, R.id.set_as_wallpaper);
        // Nothing was set, and the dialog with the wallpaper_fallback message is shown instead.
        assertNull(wallpaperManager().getBitmap(WallpaperManager.FLAG_SYSTEM));
        AlertDialog fallback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(fallback.isShowing());
        assertEquals(activity.getString(R.string.wallpaper_fallback),
                ((TextView) fallback.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void withoutWallpaperSupportNeitherMenuOffersIt() {
        wallpaperManager().setIsWallpaperSupported(false);
        Gallery202669_Content activity = PhotoScreenTest.open(0).get();
        // Selecting captions idles the looper, so the toolbar menu is built before it is searched.
        PhotoScreenTest.select(activity, R.id.captions);
        assertNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.set_as_wallpaper));
        // Only the share item remains in the context menu.
        assertEquals(1, PhotoScreenTest.contextMenu(activity).getCount());
    }
}
