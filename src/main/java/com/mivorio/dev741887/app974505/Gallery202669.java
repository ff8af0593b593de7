/*
 * Launcher screen that shows the bundled photos as a grid of thumbnails. A tap starts
 * Gallery202669_Content with the tapped cell's adapter position as index_position.
 * MivorioActivity's onCreate sets the layout and toolbar before this onCreate looks up the grid.
 * The adapter reads the photo file names from a string array, and the order of that array fixes
 * each photo's index, both here and on the photo screen.
 */
package com.mivorio.dev741887.app974505;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Gallery grid, the launcher and the photo screen's parent: a thumbnail per bundled photo; tapping
 * one opens the photo screen at its index.
 */
public class Gallery202669 extends MivorioActivity {

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Gallery";
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery202669_activity_title);
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.gallery_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first: the base onCreate calls setContentView(), so R.id.grid and R.id.toolbar
        // only exist after it returns.
        super.onCreate(savedInstanceState);

        this.setToolbarTitle(R.string.Gallery202669_activity_title);

        RecyclerView grid = findViewById(R.id.grid);
        // Starts from the minimum column count in the integer resource; the layout manager may
        // raise it on large screens, as DisplayUtils describes.
        grid.setLayoutManager(new ColumnGridLayoutManager(this, getResources().getInteger(R.integer.grid_min_columns)));
        grid.setAdapter(new ThumbnailAdapter());
    }

    private final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Initialised when onCreate builds the adapter, by which time the activity's resources are
         * available; an empty array gives an empty grid.
         */
        private final String[] photoFiles = getResources().getStringArray(R.array.Gallery202669_photo_files);

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_cell, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell) {};
            // The position is read when the cell is tapped rather than captured here, because a
            // holder is rebound to other positions as the grid recycles it.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Gallery202669.this, Gallery202669_Content.class)
                            .putExtra("index_position", holder.getAdapterPosition()));
                }
            });
            return holder;
        }

        /**
         * The root of the cell layout must be an ImageView, since the bound view is cast to one
         * below.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The same asset prefix as the photo screen's.
            ImageLoader.getInstance(Gallery202669.this).load(
                    "Gallery202669/gallery_974505_741887_202669/" + photoFiles[position], (ImageView) holder.itemView);
        }
    }
}
