/*
 * Each test starts from launch(): AsyncTask work runs inline, MediaStoreStub answers for
 * MediaStore.AUTHORITY, and Gallery211274 is built and its looper drained. Tests act through
 * thumbnail(), longPress() and choose(), which find a laid-out cell, open its context menu dialog
 * and click an item by title. Images are compared by decoded pixels via asset(), files by raw
 * bytes via bytes().
 */
package com.mivorio.dev802625.app1013247;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gallery211274Test {
    /**
     * Asset folder of both photos and thumbnails; names from the string arrays are appended to it.
     */
    private static final String FOLDER = "Gallery211274/gallery_1013247_802625_211274/";
    private Gallery211274 activity;

    @Before
    public void launch() {
        // Image loads run at once instead of on a pool thread; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before the activity is built, so the app's MediaStore inserts and queries
        // reach MediaStoreStub's in-memory table.
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(Gallery211274.class).setup().get();
        // Runs the posted onPostExecute calls, so thumbnails are set before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // One square thumbnail a photo, each the bitmap of its own asset.
    @Test
    public void browseShowsOneThumbnailAPhoto() throws IOException {
        assertEquals(activity.getString(R.string.Gallery211274_activity_title), activity.getSupportActionBar().getTitle());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery211274_photo_index_files);
        // Every cell must be laid out, or findViewHolderForAdapterPosition below returns null for
        // it.
        assertEquals(4, recycler.getChildCount());
        for (int position = 0; position < thumbnails.length; position++) {
            ImageView thumbnail = (ImageView)recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
            assertTrue(((BitmapDrawable)thumbnail.getDrawable()).getBitmap().sameAs(asset(thumbnails[position])));
        }
    }

    // The ad slot is there and the stand-in shows no ad in it.
    @Test
    public void loadAdsLeavesTheAdSlotEmpty() {
        activity.loadAds();
        assertEquals(0, ((LinearLayout)activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOpensThatPhotosDetailScreen() throws IOException {
        thumbnail(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery211274_Content.class.getName(), started.getComponent().getClassName());
        // The position travels as the "index_position" extra that Gallery211274_Content reads.
        assertEquals(1, started.getIntExtra("index_position", -1));
        // Built from the captured intent, so the detail screen receives exactly that extra.
        Activity content = Robolectric.buildActivity(Gallery211274_Content.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BitmapDrawable shown = (BitmapDrawable)((ImageView)content.findViewById(R.id.photo)).getDrawable();
        assertTrue(shown.getBitmap().sameAs(asset("photo_2.jpg")));
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        AlertDialog menu = longPress(0);
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), ((MenuItem)items.getItem(0)).getTitle().toString());
        assertEquals(activity.getString(R.string.photo_context_menu_share), ((MenuItem)items.getItem(1)).getTitle().toString());
        assertEquals(0, ((MenuItem)items.getItem(1)).getItemId());
        // An id the screen does not handle must return false, leaving the event to other handlers.
        assertFalse(activity.onContextItemSelected(new RoboMenuItem(-1)));
    }

    // The shared stream reads back that photo's own bytes through FileAssetProvider.
    @Test
    public void shareStreamsThatPhotoThroughTheProvider() throws IOException {
        // Position 2 shares photo_3.jpg, so the stream is checked against that asset.
        choose(2, R.string.photo_context_menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Byte-for-byte equality, not pixel equality, so the file must come through unchanged.
        assertArrayEquals(bytes(activity.getAssets().open(FOLDER + "photo_3.jpg")), bytes(activity.getContentResolver().openInputStream(stream)));
    }

    // Without the permission it is asked for, with or without the rationale first.
    @Test
    public void wallpaperAsksForTheStoragePermission() {
        // With the rationale flag set, choosing wallpaper must first show an explanation dialog
        // instead of requesting.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        choose(0, R.string.photo_context_menu_wallpaper);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only after the positive button and an idle is the permission requested.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest afterRationale = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, afterRationale.requestedPermissions);

        // Clearing the flag makes the next choice request straight away, with no dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        choose(0, R.string.photo_context_menu_wallpaper);
        assertNotSame(afterRationale, shadowOf(activity).getLastRequestedPermission());
        // Request code 2 is the one the grant test passes back to onRequestPermissionsResult.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    // A grant copies the photo under a new name each time and offers its MediaStore row to "Set as".
    @Test
    public void grantedWallpaperCopiesThePhotoAndOffersSetAs() throws IOException {
        // Wallpaper for position 1, so each copy must match photo_2.jpg.
        choose(1, R.string.photo_context_menu_wallpaper);
        // The copies land in this folder under the public Pictures directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Vegeta Wallpapers");
        for (String name : new String[]{"wallpaper.jpg", "wallpaper1.jpg"}) {
            // The pending photo from the one choose() must still be known at the second grant.
            activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            File copy = new File(folder, name);
            assertArrayEquals(bytes(activity.getAssets().open(FOLDER + "photo_2.jpg")), bytes(new FileInputStream(copy)));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            // Queries MediaStoreStub by the copy's absolute path, the value the app must have
            // stored under DATA.
            Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=?", new String[]{copy.getAbsolutePath()}, null);
            assertTrue(row.moveToFirst());
            // Row 1, for example, must give EXTERNAL_CONTENT_URI with /1 appended.
            assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0)), setAs.getData());
        }
        // Cleared so the next assertion sees only what a denial starts, which must be nothing.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // With nothing to take "Set as", WallpaperManager sets it, and only that change is reported.
    @Test
    public void fallbackSetsTheWallpaperAndReportsOnlyItsOwnChange() throws IOException {
        Application application = activity.getApplication();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        // A wallpaper change the app did not make must not raise a toast.
        application.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes Robolectric throw ActivityNotFoundException for intents no activity resolves, so
        // Set-as fails and the app falls back to WallpaperManager.
        shadowOf(application).checkActivities(true);
        choose(3, R.string.photo_context_menu_wallpaper);
        // Position 3's photo_4.jpg must now be the system wallpaper.
        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(asset("photo_4.jpg")));
        // The same broadcast, now after the app's own change, so the success toast must show.
        application.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    // An empty entry in the photo array is neither copied as a wallpaper nor shared.
    @Test
    public void emptyPhotoEntryIsNeitherSetNorShared() {
        // An anonymous subclass lets the test swap in Resources that blank one array entry.
        activity = ActivityController.of(new Gallery211274() {
            private Resources resources;

            @Override
            public Resources getResources() {
                if (resources == null) {
                    Resources base = super.getResources();
                    resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                        @Override
                        public String[] getStringArray(int id) {
                            String[] entries = super.getStringArray(id);
                            if (id == R.array.Gallery211274_photo_files) {
                                // Other arrays, such as the thumbnail list, come back untouched,
                                // so the grid still loads.
                                entries[0] = new String();
                            }
                            return entries;
                        }
                    };
                }
                return resources;
            }
        }).setup().get();
        // Granted so the wallpaper path goes on past the permission step.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(0, R.string.photo_context_menu_wallpaper);
        choose(0, R.string.photo_context_menu_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private View thumbnail(int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so this throws
        // NullPointerException there.
        return ((RecyclerView)activity.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private AlertDialog longPress(int position) {
        thumbnail(position).performLongClick();
        // Runs work posted by the long click before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
        return menu;
    }

    /** Long-presses the thumbnail and clicks the menu item with that title. */
    private void choose(int position, int title) {
        ListView items = longPress(position).getListView();
        // If no title matches, nothing is clicked and no error is raised here.
        for (int i = 0; i < items.getCount(); i++) {
            if (activity.getString(title).equals(((MenuItem)items.getItemAtPosition(i)).getTitle().toString())) {
                // Null view: the list's click handling gets only position and id, both set to the
                // index.
                items.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap asset(String name) throws IOException {
        return BitmapFactory.decodeStream(activity.getAssets().open(FOLDER + name));
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at end of stream.
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
