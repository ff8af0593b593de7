/*
 * Robolectric tests of the photo screen, Gallery202669_Content. They cover opening at an index
 * with its title, caption, toolbar title and photo bitmap config; toggling captions across live
 * pages and over recreation; the long-press context menu; Up navigation; and the analytics event
 * and the one-time banner reload. The static helpers open, page, select and contextMenu are shared
 * with ShareTest and WallpaperTest.
 */
package com.mivorio.dev741887.app974505;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stub.analytics.Analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {
    static ActivityController<Gallery202669_Content> open(int index) {
        // The index travels in index_position, the same extra that a tap in the grid sends.
        return Robolectric.buildActivity(Gallery202669_Content.class,
                new Intent(RuntimeEnvironment.getApplication(), Gallery202669_Content.class).putExtra("index_position", index)).setup();
    }

    static View page(Gallery202669_Content activity, int index) {
        // Reaches the page's view through the screen's pagerAdapter references; the tests only
        // call it for indexes the pager has created.
        return activity.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    static boolean select(Gallery202669_Content activity, int menuItemId) {
        // Idles first so posted work, including building the toolbar's menu, has run before the
        // item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whether an item with that id was found and handled.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItemId, 0);
    }

    /** Long-presses the current photo; the items of the context menu that shows. */
    static ListView contextMenu(Gallery202669_Content activity) {
        // The long press goes to the photo view that PhotoViewerFragment registered for the
        // context menu.
        page(activity, activity.viewPager.getCurrentItem()).findViewById(R.id.photo).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test then reads the menu items from the list view of the latest dialog.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void opensAtTheIndexWithTitleCaptionAndAnArgbPhoto() throws Exception {
        Gallery202669_Content activity = open(2).get();
        // The pager opens on the requested index rather than on page 0.
        assertEquals(2, activity.viewPager.getCurrentItem());
        View page = page(activity, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain blue placeholder", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        final ImageView photo = page.findViewById(R.id.photo);
        LaunchApp.idleUntil(() -> photo.getDrawable() != null);
        // Set by GlideConfiguration; Glide's own default for a JPEG is RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getConfig());
        // The toolbar shows the gallery's title, not the photo's.
        assertEquals("Gallery", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndStayHiddenOverRecreation() {
        ActivityController<Gallery202669_Content> controller = open(1);
        Gallery202669_Content activity = controller.get();
        assertTrue(select(activity, R.id.captions));
        // Pages 0 to 2 are the current page 1 and its neighbours, which ViewPager keeps by
        // default.
        for (int i = 0; i <= 2; i++) {
            assertEquals(View.GONE, page(activity, i).findViewById(R.id.title).getVisibility());
            assertEquals(View.GONE, page(activity, i).findViewById(R.id.caption).getVisibility());
        }
        // A second toggle shows the texts again on the live pages.
        select(activity, R.id.captions);
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.caption).getVisibility());
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.title).getVisibility());

        select(activity, R.id.captions);
        activity = controller.recreate().get();
        // After recreation, page 1 still hides its caption because the hidden state was saved in
        // the fragment's arguments.
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.caption).getVisibility());
        // Page 3 was not live before, so it is created fresh; the assertion checks that new pages
        // also open with captions hidden.
        activity.viewPager.setCurrentItem(3, false);
        assertEquals(View.GONE, page(activity, 3).findViewById(R.id.title).getVisibility());
    }

    @Test
    public void longPressOnThePhotoGivesTheWallpaperAndShareItems() {
        Gallery202669_Content activity = open(0).get();
        ListView items = contextMenu(activity);
        // Two items while wallpapers are supported; WallpaperTest sees one when they are not.
        assertEquals(2, items.getCount());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), ((MenuItem) items.getItemAtPosition(0)).getTitle());
        assertEquals(1, ((MenuItem) items.getItemAtPosition(0)).getGroupId());
        // The second item is the share item that ShareTest clicks.
        assertEquals(3, ((MenuItem) items.getItemAtPosition(1)).getGroupId());
    }

    @Test
    public void upStartsTheGalleryAndFinishes() {
        Gallery202669_Content activity = open(0).get();
        // Handled by MivorioActivity.onOptionsItemSelected, which resolves the first declared
        // parent.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery202669.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsItsTypeAndTitleAndReloadsItsBannerOnce() {
        Gallery202669_Content activity = open(0).get();
        List<String[]> events = Analytics.events();
        // The last event comes from onResume: the type "Photo" and the title "Gallery".
        assertArrayEquals(new String[] {"Photo", "Gallery"}, events.get(events.size() - 1));

        LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        // The banner present right after opening.
        View banner = ads.getChildAt(0);
        // Two seconds covers the 1000 ms AD_DELAY_MILLIS, and the callback is posted only once, so
        // exactly one reload runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ads.getChildCount());
        // Still one child but a different view: the reload replaced the banner instead of adding a
        // second one.
        assertTrue(banner != ads.getChildAt(0));
    }
}
