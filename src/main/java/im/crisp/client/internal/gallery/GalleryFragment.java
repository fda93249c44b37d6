/*
 * Shows the chat store's gallery files in a swipeable image pager with overlay controls for
 * previous, next, download, close and zoom. The constructor picks the starting page, and
 * onCreateView builds the pager and wires the buttons. A page listener tracks the current
 * position, moves the controls to a per-page top offset that image sources report through
 * onOffsetChanged, and hides the controls while the pager is dragging or settling. When an image
 * source reports an interaction, paging is disabled until the zoom button calls releaseSource. The
 * download button asks PermissionHelper for storage permission, and a grant enqueues the current
 * item with DownloadManager.
 */
package im.crisp.client.internal.gallery;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import im.crisp.client.R;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.gallery2.ImageSource;
import im.crisp.client.internal.gallery2.ImagePagerAdapter;
import im.crisp.client.internal.util.ImagePager;
import im.crisp.client.internal.util.PermissionHelper;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryFragment extends Fragment
  implements ImageSource.ZoomListener, PermissionHelper.ResultListener
{

    /**
     * Gives view models built by the default factory no creation extras.
     */
    @Override public @NonNull CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    /**
     * Request code passed to PermissionHelper and checked in onPermissionResult to recognise the
     * answer to this fragment's storage request.
     */
    private static final int REQUEST_WRITE_STORAGE = 12288;

    /**
     * Read once, when the fragment is constructed; the constructor sizes pageOffsets from it, so
     * offsets can only be stored for indices that existed at that time.
     */
    private final List<FileContent> items = ChatStore.getInstance().getGalleryFiles();

    // Top margin of the controls, one entry per page
    private final List<Integer> pageOffsets;

    private ImagePager pager;

    private FrameLayout controlsLayout;

    private AppCompatImageButton previousButton;

    private AppCompatImageButton downloadButton;

    private AppCompatImageButton closeButton;

    private AppCompatImageButton nextButton;

    private AppCompatImageButton zoomButton;

    /**
     * Index of the page on screen, set by the constructor and by onPageSelected; updateArrows,
     * applyTopMargin and the download handler all read it.
     */
    private int position;



    /**
     * Non-null while the user is interacting with an image; updateImageSource disables the pager
     * during that time, and releaseSource clears it.
     */
    private ImageSource imageSource;

    private void setupListeners() {
        // The page listener is only added when there is more than one item, because with a single
        // item the current page cannot change.
        if (items.size() > 1) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Controls disappear while a swipe is in progress and return once the pager
                    // comes to rest.
                    switch (state)
                    {
                        case ViewPager.SCROLL_STATE_IDLE:
                            showControls();
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                        case ViewPager.SCROLL_STATE_SETTLING:
                            hideControls();
                            break;
                    }
                }

                @Override
                public void onPageScrolled(int page, float offset, int offsetPixels) {}

                @Override
                public void onPageSelected(int page) {
                    // Position must be updated first, because applyTopMargin and updateArrows both
                    // read it.
                    position = page;
                    applyTopMargin();
                    updateArrows();
                }
            });
        }

        previousButton.setOnClickListener(this::onPreviousClick);
        nextButton    .setOnClickListener(this::onNextClick);
        closeButton   .setOnClickListener(GalleryFragment::recordGalleryClick);
        downloadButton.setOnClickListener(this::requestDownload);
        // releaseSource dereferences imageSource, and updateImageSource shows the zoom button only
        // while imageSource is set.
        zoomButton    .setOnClickListener(this::releaseSource);
    }

    private void setupButtonBackgrounds() {
        int color = getResources().getColor(R.color.crisp_chat_imagegallery_button_normal_background);

        // One drawable instance with a 40dp radius, converted to pixels, is shared by all five
        // buttons.
        RoundedBackgroundDrawable drawable = new RoundedBackgroundDrawable(
          color,
          (int) ScreenUtils.dpToPx(40)
        );

        previousButton.setBackgroundDrawable(drawable);
        downloadButton.setBackgroundDrawable(drawable);
        closeButton   .setBackgroundDrawable(drawable);
        nextButton    .setBackgroundDrawable(drawable);
        zoomButton    .setBackgroundDrawable(drawable);
    }

    /**
     * Example with 3 items: at position 0 previous is GONE and next is VISIBLE; at 1 both are
     * VISIBLE; at 2 previous is VISIBLE and next is GONE. With 1 item, position 0 hides both
     * buttons, because next's size check fails.
     */
    private void updateArrows() {
        previousButton.setVisibility(
          position == 0                ? View.GONE :
          position == items.size() - 1 ? (
            items.size() > 1 ? View.VISIBLE : View.GONE) :
          View.VISIBLE
        );

        nextButton.setVisibility(
          position == 0 ? (
            items.size() > 1 ? View.VISIBLE : View.GONE):
          position == items.size() - 1 ? View.GONE :
          View.VISIBLE
        );
    }

    /**
     * Switches between zoom mode (pager locked, controls hidden, zoom button shown) and paging
     * mode (the reverse), based on whether imageSource is set.
     */
    private void updateImageSource() {
        if (imageSource != null) {
            pager.setEnabled(false);
            hideControls();
            zoomButton.setVisibility(View.VISIBLE);
        } else {
            pager.setEnabled(true);
            showControls();
            zoomButton.setVisibility(View.GONE);
        }
    }

    private void showControls() {
        // Visibility is only set when it differs from the current value.
        if (controlsLayout.getVisibility() != View.VISIBLE) {
            controlsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideControls() {
        if (controlsLayout.getVisibility() != View.GONE) {
            controlsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the offset stored for the current page. For example, if page 2 reported 120 through
     * onOffsetChanged, selecting page 2 sets topMargin to 120. Pages that have not reported yet
     * keep 0.
     */
    private void applyTopMargin() {
        ((FrameLayout.LayoutParams)controlsLayout
          .getLayoutParams())
          .topMargin = pageOffsets.get(position);
    }


    /**
     * Used when the system re-creates the fragment. Passing null makes the starting page 0.
     */
    public GalleryFragment() {
        this(null);
    }

    private GalleryFragment(FileContent item) {
        // nCopies returns a fixed list, so it is copied into an ArrayList so that onOffsetChanged
        // can call set on it.
        pageOffsets = new ArrayList<>(Collections.nCopies(items.size(), 0));

        int index = -1;
        if (item != null) {
            // indexOf matches with equals. An item that is not found yields -1, which falls back
            // to page 0.
            index = items.indexOf(item);
        }
        this.position = (index != -1) ? index : 0;
    }

    public static GalleryFragment newInstance(FileContent item) {
        return new GalleryFragment(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(
          R.layout.crisp_fragment_gallery,
          parent,
          false
        );

        // The adapter receives this fragment as its ImageSource.ZoomListener, so image sources
        // report offsets and interactions back here.
        pager = new ImagePager(inflater.getContext());
        pager.setAdapter(new ImagePagerAdapter(getContext(), items, this));
        // The page listener is only attached later, in setupListeners, so this initial jump does
        // not run onPageSelected; updateArrows is called directly below instead.
        pager.setCurrentItem(this.position);

        ((FrameLayout)view.findViewById(R.id.crisp_gallery_pager_placeholder))
          .addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        controlsLayout = view.findViewById(R.id.crisp_gallery_controls);
        previousButton = view.findViewById(R.id.crisp_gallery_previous);
        downloadButton = view.findViewById(R.id.crisp_gallery_download);
        closeButton    = view.findViewById(R.id.crisp_gallery_close);
        nextButton     = view.findViewById(R.id.crisp_gallery_next);
        zoomButton    = view.findViewById(R.id.crisp_gallery_zoom);


        // These helpers need the views found above, so they must run after the findViewById calls.
        setupButtonBackgrounds();
        updateArrows();
        setupListeners();

        return view;
    }

    @Override
    public void onOffsetChanged(int position, int offset) {
        pageOffsets.set(position, offset);
        if (position == this.position) {
            applyTopMargin();
            showControls();
        }
    }

    @Override
    public void onInteractionStarted(@NonNull ImageSource source) {
        // Entering zoom mode locks paging until releaseSource runs.
        imageSource = source;
        updateImageSource();
    }

    /**
     * Bound to the close button; its only effect is to report idle through ChatActions.
     */
    private static void recordGalleryClick(View v) {
        ChatActions.getInstance().handleIdle();
    }

    /**
     * No bounds check is done here; the arrows are hidden at the first and last page. The new
     * position arrives through onPageSelected.
     */
    private void onPreviousClick(View v) {
        pager.setCurrentItem(position - 1, true);
    }
    private void onNextClick(View v) {
        pager.setCurrentItem(position + 1, true);
    }

    private void releaseSource(View v) {
        // The image is refitted before the reference is dropped and paging is re-enabled.
        imageSource.fitImage();
        imageSource = null;
        updateImageSource();
    }

    /**
     * Replaces path separators so the name cannot point into a subdirectory, and turns "." and
     * ".." into "_" and "__". For example, "a/b\c.png" becomes "a_b_c.png". A null name is
     * returned as null.
     */
    private static String toDownloadFileName(String name) {
        if (name == null) {
            return null;
        }
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    private void requestDownload(View v) {
        // requireActivity and getResources throw IllegalStateException when the fragment is not
        // attached; the click is then dropped after the stack trace is printed. The result arrives
        // in onPermissionResult.
        try {
            PermissionHelper.getInstance().requestPermissions(
              requireActivity(),
              REQUEST_WRITE_STORAGE,
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
              getResources().getString(R.string.crisp_permission_writeexternalstorage_title),
              getResources().getString(R.string.crisp_permission_writeexternalstorage_why),
              this
            );
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionResult(
      @NonNull Context context,
      int              requestCode,
      @NonNull String  permission,
      int              result
    ) {
        // Only the answer to this fragment's own request for the storage permission is handled.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page on screen when the result arrives, which is not necessarily
                    // the page shown at click time.
                    FileContent item = items.get(position);
                    Uri uri = Uri.parse(item.getUrl().toString());
                    String name = item.getName();

                    DownloadManager downloadManager =
                      (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The notification stays visible and reports completion. The title uses the
                    // raw name, while the saved file in the public Downloads folder uses the
                    // sanitised name.
                    downloadManager.enqueue(
                      new DownloadManager
                        .Request(uri)
                        .setTitle(name)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toDownloadFileName(name))
                    );
                } else {
                    // A denied permission only shows a long toast; nothing is enqueued.
                    Toast.makeText(
                      context,
                      getResources().getText(R.string.crisp_permission_writeexternalstorage_failed),
                      Toast.LENGTH_LONG
                    ).show();
                }
            }
        }
    }
}
