/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, whose file
 * names, titles and captions come from three parallel string arrays indexed by page position. The
 * pager adapter builds each page and keeps weak references to live fragments, so the caption
 * toggle in the options menu can reach every page still in memory, while scrolling and selection
 * refresh captions on visible pages. Share and set-as-wallpaper, offered from both the options
 * menu and the context menu, resolve the current page to an asset path. Wallpaper first needs the
 * external-storage write permission, then copies the asset to the public pictures folder,
 * registers it with the media store and offers a chooser, falling back to writing the stream
 * directly. A receiver registered in onCreate and unregistered in onDestroy shows a success toast
 * only while wallpaperPending is set.
 */
package com.mivorio.dev741887.app974505;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mivorio.dev741887.app974505.ads.AdSlot;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery202669_Content extends MivorioActivity implements ViewPager.OnPageChangeListener  {

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery202669_activity_title);
    }

    @Override
    protected int getDetailOverridesResId()
    {
        // Swaps either unpinned detail style chosen by the base class for its pinned counterpart;
        // any other style id is returned unchanged.
        int ret = super.getDetailOverridesResId();
        if ( ret == R.style.DetailOverrides_UnpinnedWithBackgroundImage )
        {
            ret = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if ( ret == R.style.DetailOverrides_UnpinnedNoImage )
        {
            ret = R.style.DetailOverrides_PinnedNoImage;
        }
        return ret;
    }

    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable only
     * asks it about the "material" key.
     */
    private static MivorioActivity.ReachabilityChecker reachabilityHelper = new MivorioActivity.ReachabilityChecker();
    @Override
    protected boolean isParentReachable()
    {
        return reachabilityHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    int lastPosition = -1;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Gates reading the "index_position" extra in onCreate; it is never changed here, so the
     * starting page is always honoured when the extra is present.
     */
    private boolean restorePosition = true;
    /**
     * Evaluated once per instance at construction; it decides whether the wallpaper menu items
     * exist and whether applyWallpaper does anything.
     */
    private boolean wallpaperSupported = DeviceCapabilities.canSetWallpaper();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before a wallpaper write and cleared by the receiver or on failure, so a success
     * toast appears only for changes this activity started.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts equal to captionsEnabled but is overwritten in onCreate from saved state or from
     * captionsEnabled again.
     */
    private boolean captionsShown = captionsEnabled;
    private ImageLoader imageLoader = null;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setToolbarTitle(R.string.Gallery202669_activity_title);

        // Saved state takes precedence; the "CaptionState" key is the one written in
        // onSaveInstanceState, and a missing key defaults to showing captions.
        if (null != savedInstanceState)
        {
            // Restoring after the app has been previously destroyed.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        else
        {
            // Starting afresh i.e. a non saved state.
            captionsShown = captionsEnabled;
        }

        // Obtained before the adapter is attached because getItem passes this loader into every
        // fragment it creates.
        imageLoader = ImageLoader.getInstance(this);

        // Listens for system wallpaper changes; this registration must be undone in onDestroy or
        // the receiver leaks with the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // Set up the ViewPager and its adapter.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Converts 16 dp into pixels for the gap between pages; for example a display density of
        // 2.0 gives a 32 px margin.
        viewPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (restorePosition)
        {
            // -1 marks "no position passed", in which case the pager stays on its first page; a
            // valid index jumps there without animation.
            int pos = -1;
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                pos = extra.getInt("index_position", -1);
            }
            if (pos != -1) {
                viewPager.setCurrentItem(pos, false);
            }
        }

        // Load the ads after everything else is loaded.
        AdHelper.loadInto(this, findViewById(R.id.contentAdLayout), AdSlot.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position; weak references let destroyed fragments be collected while the
         * caption toggle can still reach live ones.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the array on each call, so the page count always equals the number of photo
            // file entries.
            return getResources().getStringArray(R.array.Gallery202669_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {

            final Resources resources = getResources();
            if (resources != null) {
                // The three arrays are read by the same index, so titles and captions must have at
                // least as many entries as photo files or this lookup goes out of range.
                final String[] photoFiles = resources.getStringArray(R.array.Gallery202669_photo_files);
                final String[] titles = resources.getStringArray(R.array.Gallery202669_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Gallery202669_photo_captions);
                if (photoFiles != null && titles != null && captions != null) {
                    // The asset path is the fixed gallery folder plus the file name, the same form
                    // getPhotoPath builds; the current captionsShown is passed so a new page
                    // starts in the current caption state.
                    return PhotoViewerFragment.newInstance("Gallery202669/gallery_974505_741887_202669/" + photoFiles[position], titles[position], captions[position], captionsShown, imageLoader);
                }
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the base class removes the fragment, its weak reference is cleared so the
            // caption loop in onOptionsItemSelected sees null for that page.
            super.destroyItem(container, position, object);
            final WeakReference<Fragment> fragment = fragmentRefs.get(position);
            if (null != fragment) {
                fragment.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Retain a weak reference to each fragment that will need to be invalidated.

            final Object obj = super.instantiateItem(container, position);
            if (null != obj) {
                final PhotoViewerFragment frag = (PhotoViewerFragment)obj;
                final WeakReference<Fragment> weakRef = fragmentRefs.get(position);
                if (null != weakRef)
                {
                    weakRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<>(frag));
            }
            return obj;
        }
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        // Retries the content ad into the same layout and slot used in onCreate when the base
        // class triggers a delayed load.
        AdHelper.loadInto(this, findViewById(R.id.contentAdLayout), AdSlot.CONTENT);
    }

    /**
     * Returns null when sharing is disabled or the page has no photo path; otherwise wraps an
     * ACTION_SEND with a content URI built from the provider authority plus the asset path inside
     * a chooser.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;

        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (intent != null) {
                intent.setType("image/jpeg");
                final String filename = getPhotoPath(position);
                if (filename != "") {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev741887.app974505.provider.FileAssetProvider/" + filename));
                }
                else {
                    intent = null;
                }
            }

            if (intent != null) {
                shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return shareIntent;
    }

    /**
     * Returns an empty string for an out-of-range position; for example with three photo files,
     * position 3 yields "".
     */
    private String getPhotoPath(int position) {
        String filename = "";
        final String[] photoFiles = getResources().getStringArray(R.array.Gallery202669_photo_files);
        if (position >= 0 && position < photoFiles.length && photoFiles[position] != "")
        {
            filename = "Gallery202669/gallery_974505_741887_202669/" + photoFiles[position];
        }
        return filename;
    }

    /**
     * Bounds-checks the position, then asks the adapter's instantiateItem for that page, which
     * returns the existing fragment when one is attached; onCaptionChange is true only for the
     * menu toggle.
     */
    private void updatePageCaptions(int position, boolean captionState, boolean onCaptionChange)
    {
        if (position >= 0 && position < pagerAdapter.getCount())
        {
            PhotoViewerFragment frag = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
            if (frag != null)
            {
                frag.setCaptions(captionState, onCaptionChange);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a drag is in progress both the page at position and the one after it can be on
        // screen; position+1 past the last page is rejected by the bounds check.
        updatePageCaptions(position, captionsShown, false);
        updatePageCaptions(position+1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Reset the pager's active item when a new page is selected.
        viewPager.activeItem = null;

        // Applies the shared caption state to the newly selected page in case it was created or
        // changed while off screen.
        updatePageCaptions(position, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    // Options menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.photo_viewer_options_menu, menu);

        if (null != menu)
        {
            // Remove the Captions menu item if captions are disabled.
            if (!captionsEnabled)
            {
                // Only the caption and wallpaper items are removed here; the share item is added
                // below at runtime rather than inflated.
                menu.removeItem(R.id.captions);
            }

            // Remove the Set as Wallpaper menu item if wallpapers aren't supported.
            if (!wallpaperSupported)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add the dynamically created share menu item.
        if (shareEnabled)
        {
            // Added with the same R.id.share id that onOptionsItemSelected switches on, and always
            // shown as a toolbar action.
            final MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null)
            {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.captions:
                // The current page is updated first with onCaptionChange true; the loop then
                // updates every other page whose fragment is still reachable through its weak
                // reference.
                final int currentItem = viewPager.getCurrentItem();

                // Toggle the caption state.
                captionsShown = !captionsShown;

                // Update the captions of the current page.
                updatePageCaptions(currentItem, captionsShown, true);

                // Instruct each page's fragment to update its captions
                // except the one for which we already did above.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    final WeakReference<Fragment> fragRef = this.pagerAdapter.fragmentRefs.get(i);
                    // A missing map entry or a cleared reference both give null, so pages that
                    // were destroyed are skipped and will pick up captionsShown when recreated.
                    final PhotoViewerFragment frag = (PhotoViewerFragment) (fragRef != null ? fragRef.get() : null);
                    if (i != currentItem && frag != null) {
                        frag.setCaptions(captionsShown, false);
                    }
                }
                return true;
            case R.id.share:
                // Uses the page showing at the moment the item is tapped.
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Kept as a field so the anonymous dialog listener can read it; it is set to 2 before any
     * request, the value onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;

    private void setAsWallpaper() {
        // This value must match the case 2 in onRequestPermissionsResult.
        permissionRequestCode = 2;

        // Without the write permission nothing is applied now; the request result later calls
        // applyWallpaper from onRequestPermissionsResult, while an existing grant applies the
        // wallpaper immediately.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            final Activity activityToBindTo = this;
            // When the system says a rationale should be shown, the request is deferred until the
            // user confirms the dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String permissionRationale = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same listener serves both buttons, so only the positive button
                        // starts the request and cancel simply dismisses.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(activityToBindTo, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };
                new AlertDialog.Builder(this)
                        .setMessage(permissionRationale)
                        .setPositiveButton(android.R.string.ok, permissionDialogListener)
                        .setNegativeButton(android.R.string.cancel, permissionDialogListener)
                        .create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }
        else
        {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A grant applies the wallpaper for whichever page is current when the result arrives;
            // a denial or empty result does nothing.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // Context menu handling methods.

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported)
        {
            // Both entries use item id 0, so onContextItemSelected tells them apart by group id: 1
            // for wallpaper and 3 for share.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The page under the context menu is taken to be the pager's current page.
        final int position = viewPager.getCurrentItem();
        if (position != AdapterView.INVALID_POSITION) {
            switch (item.getGroupId()) {
                case 1: // Set as wallpaper.
                    if (wallpaperSupported)
                    {
                        setAsWallpaper();
                    }
                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    return true;
                case 3: // Share
                    if (shareEnabled) {
                        Intent intent = createShareIntent(position);
                        // createShareIntent may return null, so a chooser is started only when one
                        // was built.
                        if (intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                    return true;
            }
            return super.onContextItemSelected(item);
        }

        return super.onContextItemSelected(item);
    }

    private void applyWallpaper(int position)
    {
        if (wallpaperSupported)
        {
            // Legacy wallpaper support below API 9.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.needsLegacyWallpaper()) {
                final String photoFile = getPhotoPath(position);
                if (photoFile != "") {
                    try {
                        wallpaperPending = true;
                        final InputStream is = getResources().getAssets().open(photoFile);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                    } catch (IOException e) {
                        // A failed write clears the flag so a later unrelated wallpaper change
                        // does not report success.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (wallpaperSupported)
            {
                final String photoFile = getPhotoPath(position);
                if (photoFile != "") {
                    // Copies the asset under the "wallpaper" base name; a null result means the
                    // copy failed and the user is told.
                    Uri uri = copyPhotoToPictures(position, wallpaperSupported);
                    if (uri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    File file = new File(uri.getPath());
                    String absoluteFileName = file.getAbsolutePath();

                    // Looks up an existing media store row whose DATA equals the copied file's
                    // absolute path and takes the first match's id.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{absoluteFileName}, null);
                    Uri contentUri = null;

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // Builds the item URI from the id; for example id 42 becomes the external
                        // images URI with "/42" appended.
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else {
                        // If the media store has no entry yet, one is added for the copied file.
                        if (file.exists()) {
                            // Inserting a row with only the DATA column gives a content URI for a
                            // file the media scanner has not indexed yet.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absoluteFileName);

                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (contentUri != null) {
                        // ACTION_ATTACH_DATA with an image type lets the user pick a handler that
                        // sets the picture; the read and write grants let that handler open the
                        // content URI.
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA)
                                .setDataAndType(contentUri, "image/*")
                                .putExtra("mimeType", "image/*")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent wallpaperChooser = Intent.createChooser(wallpaperIntent, getString(
                                R.string.set_as_chooser_title));
                        // NEW_TASK starts the chooser in its own task.
                        wallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try
                        {
                            startActivity(wallpaperChooser);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            // With no handler for the chooser, either WallpaperSupport shows its
                            // own fallback or the asset is written directly as in the legacy
                            // branch.
                            if (WallpaperSupport.isFallbackNeeded())
                            {
                                WallpaperSupport.showFallback(this);
                            }
                            else
                            {
                                if (photoFile != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(photoFile);
                                        WallpaperManager.getInstance(this).setStream(is);
                                        is.close();
                                    } catch (IOException e1) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException e2) {
                                        // Nothing more to do.
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri copyPhotoToPictures(int position, boolean useWallpaperFilename)
    {
        Uri output = null;
        File file = null;

        final String photoFile = getPhotoPath(position);
        if (photoFile != "")
        {
            Uri uri = Uri.parse(photoFile);
            if (uri != null)
            {
                // The file name is the last segment of the asset path and the extension runs from
                // its last dot; for example "beach.jpg" gives ".jpg".
                String filename = uri.getLastPathSegment();
                String fileExtension = filename.substring(filename.lastIndexOf("."));

                if (useWallpaperFilename)
                {
                    // With the wallpaper flag the base name becomes "wallpaper" while the
                    // extension is kept, so "beach.jpg" is saved as "wallpaper.jpg" or a numbered
                    // variant.
                    if (filename != null && !("".equals(filename)))
                    {
                        fileExtension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                    else
                    {
                        filename = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else
                {
                    if (filename == null || "".equals(filename))
                    {
                        filename = "image";
                        fileExtension = ".jpg";
                    }
                }
                File picturesDir;
                // From API 8 the public Pictures directory is used; older versions build the same
                // Pictures path from the storage root; the app subfolder is created if missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Teen Muslim Wallpaper HD");
                }
                else
                {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Teen Muslim Wallpaper HD");
                }
                if (!picturesDir.exists())
                {
                    picturesDir.mkdirs();
                }

                String picturesUriString = picturesDir.getAbsolutePath();
                if (picturesUriString != null)
                {
                    picturesUriString = uniqueFilePath(picturesUriString, filename, fileExtension);
                }
                if (null != picturesUriString) {
                    output = Uri.parse(picturesUriString);
                    if (output != null)
                    {
                        file = new File(output.getPath());
                    }
                }

                if (file != null)
                {
                    AssetFileDescriptor assetFile = null;
                    try {
                        // openFd throws IOException for assets the package stores compressed, and
                        // any copy failure also makes this method return null.
                        assetFile = getResources().getAssets().openFd(photoFile);
                        try {
                            copyAsset(assetFile, file);
                            // The scan broadcast asks the media scanner to index the new file so
                            // it appears in galleries.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, output);
                            sendBroadcast(mediaScanIntent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            output = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        output = null;
                    }
                }

                return output;
            }
        }

        return null;
    }

    /**
     * Appends an increasing number until no file exists; for example if wallpaper.jpg and
     * wallpaper1.jpg exist the result ends in wallpaper2.jpg.
     */
    private static String uniqueFilePath(String folder, String filename, String ext)
    {
        String name = filename + ext;
        File file = new File(folder, name);
        int currentIndex = 0;

        while (file.exists())
        {
            ++currentIndex;
            name = filename + currentIndex + ext;
            file = new File(folder, name);
        }

        return "file://" + folder + File.separator + name;
    }

    private static void copyAsset(AssetFileDescriptor source, File dest) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try{
            // Copies in 8 KiB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8 * 1024]; // Batch read/write stream buffer.
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            int bytes;

            while( (bytes = in.read(buffer)) != -1 )
            {
                out.write(buffer, 0, bytes);
            }
        }
        catch (IOException io)
        {
            io.printStackTrace();
            throw io;
        }
        finally {
            // The input is closed before the output, and closing the buffered output flushes its
            // last bytes; a failure while closing is rethrown to the caller.
            try {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wallpaper changes this activity did not start leave the flag false and show nothing;
            // clearing it means one toast per write.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // Stored under the same key that onCreate and onRestoreInstanceState read.
            savedInstanceState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Set before the base restore so fragments restored during it can see the saved
            // caption state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
