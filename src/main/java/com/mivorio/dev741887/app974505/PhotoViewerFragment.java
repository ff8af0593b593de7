/*
 * A pager page that shows one asset photo through ImageLoader, together with its title and caption
 * text, and registers the photo for the screen's context menu. newInstance stores everything the
 * page shows in the arguments Bundle, and setCaptions writes the latest visibility back there. As
 * a result, a page whose view is rebuilt, or a fragment the system recreates, shows the current
 * caption state.
 */
package com.mivorio.dev741887.app974505;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. The arguments hold the page
 * and its caption state, so both survive recreation.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Not kept in the arguments, so it is null after recreation; onCreateView then falls back to
     * the shared instance.
     */
    private ImageLoader loader;

    /**
     * The only place that sets the arguments. A fragment made with the no-argument constructor
     * alone would fail on getArguments() in onCreateView.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, ImageLoader loader) {
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsShown", captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View page = inflater.inflate(R.layout.photo_page, container, false);
        // A page recreated by the pager's saved state was not handed a loader.
        if (loader == null) {
            loader = ImageLoader.getInstance(getActivity());
        }
        final ImageView photo = page.findViewById(R.id.photo);
        loader.load(args.getString("assetPath"), photo);
        // A long press opens the screen's context menu.
        registerForContextMenu(photo);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString("caption"));
        showCaptions(page, args.getBoolean("captionsShown"));
        return page;
    }

    /**
     * Shows or hides the title and caption. onCaptionChange tells that the user toggled them; the
     * change applies at once either way.
     */
    public void setCaptions(boolean shown, boolean onCaptionChange) {
        // Updated first, so a page whose view is not created yet, or is rebuilt later, picks up
        // the new state in onCreateView.
        getArguments().putBoolean("captionsShown", shown);
        // getView() is null while the page has no view, for example before onCreateView; the saved
        // argument then carries the change.
        if (getView() != null) {
            showCaptions(getView(), shown);
        }
    }

    private static void showCaptions(View page, boolean shown) {
        // GONE rather than INVISIBLE, so the hidden texts take up no layout space.
        final int visibility = shown ? View.VISIBLE : View.GONE;
        page.findViewById(R.id.title).setVisibility(visibility);
        page.findViewById(R.id.caption).setVisibility(visibility);
    }
}
