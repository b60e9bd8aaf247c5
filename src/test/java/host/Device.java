package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the phone's system gives the app besides its own screens: the MediaStore's images, the
 * contacts book (read from the file named by -Dcontacts, one "number name" a line), the system
 * screens that the app starts (photo picker, camera, settings, share, browser, app store, package
 * installer), which a person answers or leaves with back, and a back and a front camera that the
 * app's own camera screens open (their GL previews get surfaces, and a picture file stands for what
 * the lens sees).
 */
public final class Device {

    private Device() {
    }

    /** The GL views that already have their surface. */
    private static final Set<GLSurfaceView> SURFACES = Collections.newSetFromMap(new WeakHashMap<>());

    /** Registers the device's media store and contacts book with the content resolver, its two cameras and its app store. */
    static void install() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        if (new Intent(Intent.ACTION_VIEW, Uri.parse("market://details")).resolveActivity(pm) == null) {
            ComponentName store = new ComponentName("android.store", SystemScreen.class.getName());
            shadowOf(pm).addActivityIfNotPresent(store);
            IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
            market.addCategory(Intent.CATEGORY_DEFAULT);
            market.addDataScheme("market");
            shadowOf(pm).addIntentFilterForActivity(store, market);
        }
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;  // CAMERA_FACING_BACK, CAMERA_FACING_FRONT
            ShadowCamera.addCameraInfo(id, info);
            for (int quality = CamcorderProfile.QUALITY_LOW; quality <= CamcorderProfile.QUALITY_HIGH; quality++) {
                ShadowCamcorderProfile.addProfile(id, quality, ShadowCamcorderProfile.createProfile(
                        30, quality, 2, 2, 8_000_000, 30, 1920, 1080, 3, 128_000, 44_100, 2));
            }
        }
    }

    /**
     * Gives each shown GL view of the window its surface, as the display and the view's render thread
     * do on a device (here the GL calls draw nothing): its renderer hears that the surface was made and sized.
     */
    static void showSurfaces(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof GLSurfaceView && v.getWidth() > 0 && SURFACES.add((GLSurfaceView) v)) {
            GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(v, "mRenderer");
            GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);
            if (renderer != null) {
                renderer.onSurfaceCreated(gl, null);
                renderer.onSurfaceChanged(gl, v.getWidth(), v.getHeight());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                showSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * The device's cameras (android.hardware.Camera, which the app's camera views open): Robolectric's
     * camera, whose shutter takes what the lens sees, the picture file given by {@link #see}: the back
     * camera the first, the front camera the second (or else the first). A picture taken before
     * anything is seen waits for it.
     */
    @Implements(android.hardware.Camera.class)
    public static class Camera extends ShadowCamera {
        private static final List<Camera> OPEN = new ArrayList<>();
        private static String[] seen;

        @RealObject
        private android.hardware.Camera camera;
        private int facing;
        private Runnable waiting;

        @org.robolectric.annotation.Resetter
        public static void reset() {
            synchronized (OPEN) {
                OPEN.clear();
                seen = null;
            }
        }

        @Implementation
        protected static android.hardware.Camera open(int id) {
            android.hardware.Camera opened = ShadowCamera.open(id);
            Camera shadow = org.robolectric.shadow.api.Shadow.extract(opened);
            shadow.facing = id;
            synchronized (OPEN) {
                OPEN.add(shadow);
            }
            return opened;
        }

        @Implementation
        @Override
        protected void release() {
            super.release();
            synchronized (OPEN) {
                OPEN.remove(this);
            }
        }

        /** True while an app's screen holds a camera open. */
        static boolean anyOpen() {
            synchronized (OPEN) {
                return !OPEN.isEmpty();
            }
        }

        /** Points the cameras at pictures (back, front); pictures that wait for them are taken. */
        static void see(String[] files) throws FileNotFoundException {
            for (String f : files) {
                if (!new File(f).isFile()) {
                    throw new FileNotFoundException(f);
                }
            }
            List<Runnable> waiting = new ArrayList<>();
            synchronized (OPEN) {
                seen = files;
                for (Camera c : OPEN) {
                    if (c.waiting != null) {
                        waiting.add(c.waiting);
                        c.waiting = null;
                    }
                }
            }
            waiting.forEach(Runnable::run);
        }

        @Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                                   android.hardware.Camera.PictureCallback postview, android.hardware.Camera.PictureCallback jpeg) {
            // As the camera service does, the callbacks come on the looper of the thread that took the picture.
            Handler handler = new Handler(Looper.myLooper());
            Runnable take = () -> handler.post(() -> {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (jpeg != null) {
                    try {
                        jpeg.onPictureTaken(Files.readAllBytes(new File(seen[Math.min(facing, seen.length - 1)]).toPath()), camera);
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            synchronized (OPEN) {
                if (seen == null) {
                    waiting = take;
                    return;
                }
            }
            take.run();
        }
    }

    /**
     * A system screen: shows its name and the data it was started with; back leaves it. It belongs to
     * another app, so the app's activity callbacks (its foreground count) don't hear of it.
     */
    public static class SystemScreen extends Activity {
        private TextView text;

        @Override
        protected void onCreate(Bundle state) {
            ReflectionHelpers.setField(Activity.class, this, "mApplication", new android.app.Application() {
                {
                    attachBaseContext(SystemScreen.this.getBaseContext());
                }
            });
            super.onCreate(state);
            text = new TextView(this);
            Intent i = getIntent();
            text.setText(name(i) + (i.getData() == null ? "" : ": " + i.getData()));
            setContentView(text);
        }

        private static String name(Intent i) {
            if ("market".equals(i.getScheme())) {
                return "App store";
            }
            if ("application/vnd.android.package-archive".equals(i.getType())) {
                return "Package installer (install " + i.getData().getLastPathSegment() + ")";
            }
            switch (String.valueOf(i.getAction())) {
                case MediaStore.ACTION_PICK_IMAGES:
                case Intent.ACTION_GET_CONTENT:
                case Intent.ACTION_PICK:
                    return "Photo picker (pick <picture file>)";
                case MediaStore.ACTION_IMAGE_CAPTURE:
                    return "Camera (pick <picture file>)";
                case Settings.ACTION_APPLICATION_DETAILS_SETTINGS:
                    return "App info";
                case Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES:
                    return "Install unknown apps (allow / deny)";
                case Intent.ACTION_CHOOSER:
                    return "Share with";
                case Intent.ACTION_VIEW:
                    return "Open with (browser)";
                default:
                    return "System screen " + i.getAction();
            }
        }

        /** On "Install unknown apps", allow lets the app install packages and deny stops it; false on other screens. */
        boolean allowInstalls(boolean allow) {
            if (!Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(getIntent().getAction())) {
                return false;
            }
            shadowOf(getPackageManager()).setCanRequestPackageInstalls(allow);
            setResult(allow ? RESULT_OK : RESULT_CANCELED); // as the settings page tells its caller
            text.setText(name(getIntent()) + ": " + getIntent().getData() + (allow ? ", allowed" : ", not allowed"));
            return true;
        }

        /** Answers the open picker with the given pictures, or the camera with the first. */
        void answer(Context app, String[] files) throws Exception {
            Intent asked = getIntent();
            Intent result = new Intent();
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
                Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (out == null) {
                    result.putExtra("data", BitmapFactory.decodeFile(files[0]));
                } else {
                    try (OutputStream o = app.getContentResolver().openOutputStream(out)) {
                        Files.copy(new File(files[0]).toPath(), o);
                    }
                    result = null;
                }
            } else if (name(asked).startsWith("Photo picker")) {
                ClipData clip = null;
                for (String f : files) {
                    Uri uri = addPicture(app, new File(f));
                    if (clip == null) {
                        clip = new ClipData(null, new String[]{"image/*"}, new ClipData.Item(uri));
                        result.setData(uri);
                    } else {
                        clip.addItem(new ClipData.Item(uri));
                    }
                }
                result.setClipData(clip);
                result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                throw new IllegalStateException("no picker or camera is open");
            }
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /** Copies a picture into the device's camera folder and adds it to the media store, as the system does. */
    static Uri addPicture(Context app, File picture) throws Exception {
        if (!picture.isFile()) {
            throw new FileNotFoundException(picture.getPath());
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File copy = new File(dir, picture.getName());
        Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        long now = System.currentTimeMillis() / 1000;
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, copy.getAbsolutePath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, copy.getName());
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
        v.put(MediaStore.Images.Media.MIME_TYPE, copy.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        v.put(MediaStore.Images.Media.SIZE, copy.length());
        v.put(MediaStore.Images.Media.DATE_ADDED, now);
        v.put(MediaStore.Images.Media.DATE_MODIFIED, now);
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** The media store's images table; a Uri ending in an id reads that row, and its file opens. */
    public static class Media extends ReadOnly {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " bucket_display_name TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String id = uri.getLastPathSegment();
            if (id != null && id.matches("\\d+")) {
                selection = "_id=" + id + (selection == null ? "" : " AND (" + selection + ")");
            }
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor c = query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (!c.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }
    }

    /** The contacts book's phone numbers, read from the -Dcontacts file. */
    public static class Contacts extends ReadOnly {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
            MatrixCursor cursor = new MatrixCursor(columns);
            List<String> lines = new ArrayList<>();
            File file = new File(System.getProperty("contacts", ""));
            try {
                if (file.isFile()) {
                    lines = Files.readAllLines(file.toPath());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            for (String line : lines) {
                String[] p = line.trim().split("\\s+", 2);
                if (p[0].isEmpty() || p[0].startsWith("#")) {
                    continue;
                }
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(ContactsContract.CommonDataKinds.Phone._ID, cursor.getCount());
                row.add(ContactsContract.CommonDataKinds.Phone.NUMBER, p[0]);
                row.add(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, p.length > 1 ? p[1] : p[0]);
            }
            return cursor;
        }
    }

    /** A provider that only answers queries (and what its subclass adds). */
    abstract static class ReadOnly extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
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
}
