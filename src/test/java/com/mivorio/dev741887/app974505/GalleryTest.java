/*
 * Robolectric tests of the launcher grid, each started through LaunchApp.launch so that the
 * manifest's launcher entry is what runs. They cover the cell count and tap, the span count under
 * wide and narrow screen qualifiers, the cell height against the photo's shape, and the adapter
 * being dropped on destroy.
 */
package com.mivorio.dev741887.app974505;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.grid);
    }

    @Test
    public void launcherShowsACellPerPhotoAndTapOpensThatPhoto() throws Exception {
        Activity activity = LaunchApp.launch().get();
        assertTrue(activity instanceof Gallery202669);
        RecyclerView grid = grid(activity);
        // All four photos in the array are laid out as children on the default screen size.
        assertEquals(4, grid.getChildCount());

        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery202669_Content.class.getName(), started.getComponent().getClassName());
        // The second cell's adapter position becomes the extra; -1 would mean the extra is
        // missing.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    @Config(qualifiers = "w1000dp-h600dp")
    public void wideScreenRaisesTheSpanCount() throws Exception {
        RecyclerView grid = grid(LaunchApp.launch().get());
        // At 1000 x 600 dp with columns adapted, the 600dp shorter side divided by the minimum of
        // 2 gives 300dp columns, and 1000dp holds 3 of them.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Attached again, the count is worked out from the same minimum.
        ViewGroup parent = (ViewGroup) grid.getParent();
        parent.removeView(grid);
        parent.addView(grid);
        // Runs the layout that the re-attach posts, so the count is checked after the grid has
        // been measured again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void spanCountStaysAtTheMinimumWhereColumnsAreNotAdapted() throws Exception {
        // At 640 x 360 dp the resource leaves columns unadapted, so the count stays at the minimum
        // of 2.
        assertEquals(2, ((GridLayoutManager) grid(LaunchApp.launch().get()).getLayoutManager()).getSpanCount());
    }

    @Test
    public void cellHeightFollowsTheDrawableRatio() throws Exception {
        final ImageView cell = (ImageView) grid(LaunchApp.launch().get()).getChildAt(0);
        // Waits for Glide to decode off the main thread and for the following layout to give the
        // cell a height.
        LaunchApp.idleUntil(() -> cell.getHeight() > 0);
        // The placeholder photos are 80 x 60.
        assertEquals(Math.round(cell.getWidth() * 60 / 80.0), cell.getHeight());
    }

    @Test
    public void destroyingTheGridDropsItsAdapter() throws Exception {
        ActivityController<? extends Activity> controller = LaunchApp.launch();
        RecyclerView grid = grid(controller.get());
        controller.pause().stop().destroy();
        // The grid reference outlives its activity here, so the test can check that destroying the
        // screen detached the adapter.
        assertNull(grid.getAdapter());
    }
}
