/*
 * newInstance packs the page's strings and caption flag into the fragment's arguments, which
 * outlive recreation, while the ImageLoader travels as a plain field. onCreate restores the flag,
 * onCreateView fills the page and starts the photo load, and setCaptionsShown may arrive before or
 * after the view exists.
 */
package com.mivorio.dev689035.app714766;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, with its title and caption in a SlidingPanel that is
 * expanded while captions are shown.
 */
public class PhotoViewerFragment extends Fragment {
    private ImageLoader imageLoader;
    /**
     * The live caption flag; it starts from the arguments or saved state and is changed afterwards
     * only through setCaptionsShown.
     */
    private boolean captionsShown;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String photoUri, String title, String caption,
            boolean captionsShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("photoUri", photoUri);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsShown", captionsShown);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a toggle made after creation survives;
        // captionsShown is the only key read from either bundle here.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        captionsShown = state.getBoolean("captionsShown");
        // A page that the pager restores after recreation comes without the activity's loader.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        ((TextView) page.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString("caption"));
        captionPanel = (SlidingPanel) page.findViewById(R.id.caption_panel);
        // No animation while the page is built; the panel simply starts in the remembered state.
        captionPanel.setExpanded(captionsShown, false);

        PhotoView photoView = (PhotoView) page.findViewById(R.id.photo);
        // A long press opens the viewer's context menu: set as wallpaper, share.
        getActivity().registerForContextMenu(photoView);
        String photoUri = args.getString("photoUri");
        // The tag is set before load is called, so it already names the URI whenever
        // PhotoViewTaggedTarget receives the view.
        photoView.setTag(photoUri);
        BitmapDrawable drawable = imageLoader.load(photoUri, new PhotoViewTaggedTarget(photoView, photoUri));
        // A non-null result means the photo was ready at once; it is shown and the tag is cleared.
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }
        return page;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("captionsShown", captionsShown);
    }

    /**
     * Before onCreateView the flag is only stored, and onCreateView applies it when the panel
     * exists.
     */
    public void setCaptionsShown(boolean shown, boolean animate) {
        captionsShown = shown;
        if (captionPanel != null) {
            captionPanel.setExpanded(shown, animate);
        }
    }
}
