package com.ixvirio.localalbum.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.ixvirio.localalbum.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picking photos from the device's images with the local album page. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumActivityTest {

    /** The device's image store, holding the rows a test puts in {@link #ROWS}. */
    public static class MediaProvider extends ContentProvider {
        static final List<String[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (String[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String a;
    private String b;
    private String c;

    @Before
    public void setUp() throws Exception {
        a = image("Camera", "a.jpg");
        b = image("Camera", "b.jpg");
        c = image("Screenshots", "c.jpg");
        MediaProvider.ROWS.clear();
        MediaProvider.ROWS.add(new String[]{a, "Camera"});
        MediaProvider.ROWS.add(new String[]{c, "Screenshots"});
        MediaProvider.ROWS.add(new String[]{b, "Camera"});
        MediaProvider.ROWS.add(new String[]{tmp.getRoot() + "/gone.jpg", "Camera"});
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
    }

    private String image(String folder, String name) throws Exception {
        File dir = new File(tmp.getRoot(), folder);
        dir.mkdirs();
        File f = new File(dir, name);
        assertTrue(f.createNewFile());
        return f.getAbsolutePath();
    }

    private LocalAlbumActivity open(int count) {
        return open(Router.LocalAlbum.createPickPhotoStation().setNeedPreview(false).setImageCount(count)
                .createIntent(RuntimeEnvironment.getApplication()));
    }

    private LocalAlbumActivity open(Intent intent) {
        LocalAlbumActivity activity = Robolectric.buildActivity(LocalAlbumActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_local_album_img);
        for (int i = 0; i < 200 && (grid.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        return activity;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void tapMark(RecyclerView grid, int position) {
        layout(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_local_album_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void selectsUpToTheLimitAndReturnsTheSelection() {
        LocalAlbumActivity activity = open(2);
        RecyclerView grid = activity.findViewById(R.id.rv_local_album_img);
        TextView count = activity.findViewById(R.id.tv_count);
        // The missing file is left out; the rest keep the store's order.
        assertEquals(3, grid.getAdapter().getItemCount());

        tapMark(grid, 1);
        tapMark(grid, 0);
        assertEquals("2", count.getText().toString());
        tapMark(grid, 2);
        assertEquals("2", count.getText().toString());
        tapMark(grid, 1);
        assertEquals("1", count.getText().toString());
        tapMark(grid, 2);

        activity.findViewById(R.id.btn_enter).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertArrayEquals(new String[]{a, b}, result.getStringArrayExtra("selected_img"));
        assertArrayEquals(new int[]{-1, -1}, result.getIntArrayExtra("original_images"));
    }

    @Test
    public void backShowsTheFoldersAndAFolderShowsItsImages() {
        LocalAlbumActivity activity = open(9);
        RecyclerView grid = activity.findViewById(R.id.rv_local_album_img);
        RecyclerView folders = activity.findViewById(R.id.rv_local_album_folder);
        assertEquals(View.GONE, folders.getVisibility());

        activity.back();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(3, folders.getAdapter().getItemCount());
        layout(folders);
        View camera = folders.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.tv_local_album_folder_name)).getText().toString());
        camera.performClick();
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());

        activity.back();
        activity.back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inSingleModeThePreviewedImageIsPicked() {
        LocalAlbumActivity album = open(Router.LocalAlbum.createPickPhotoStation().setNeedPreview(true)
                .setSingleMode(true).setImageCount(1).createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView grid = album.findViewById(R.id.rv_local_album_img);
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_local_album_img).performClick();

        Intent previewIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        assertTrue(shows(preview.findViewById(R.id.tl_topbar), "2/3"));
        preview.findViewById(R.id.btn_preview_enter).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        shadowOf(album).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(album.isFinishing());
        Intent result = shadowOf(album).getResultIntent();
        assertEquals(c, result.getStringExtra("selected_img"));
        assertTrue(result.getBooleanExtra("new_is_single_mode", false));
    }
}
