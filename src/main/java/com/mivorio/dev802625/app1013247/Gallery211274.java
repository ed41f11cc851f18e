/*
 * An activity that shows the bundled gallery images as a grid of square thumbnails. Each thumbnail
 * offers set-as-wallpaper and share through a long-press context menu. onCreate works out the cell
 * size and column count, then attaches a PhotoAdapter whose holders report taps back through
 * ItemClickListener to openPhotoDetail. A menu item carries the adapter position as its item id
 * and the action as its group id. The wallpaper action goes through a storage permission check and
 * then setWallpaper, which copies the asset into the public pictures folder and offers it to a
 * "set as" chooser. WallpaperReceiver is registered in onCreate and unregistered in onDestroy, and
 * it shows a toast only after a direct setStream call raised wallpaperPending.
 */
package com.mivorio.dev802625.app1013247;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery211274 extends MivorioActivity implements ItemClickListener {
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    private static boolean shareEnabled = true;
    /**
     * Worked out once, when the class loads, as the inverse of FeatureCheck.isEnabled(). It is
     * static so that the static nested ThumbnailHolder can read it along with shareEnabled.
     */
    private static boolean wallpaperEnabled = !FeatureCheck.isEnabled();
    PhotoAdapter adapter;
    private static MivorioActivity.AppPreferences sharedHelper = new MivorioActivity.AppPreferences();
    /**
     * Set to 2 just before a permission request and matched in onRequestPermissionsResult, so both
     * places must agree on the value.
     */
    int permissionRequestCode;
    /**
     * Keeps the long-pressed position across the asynchronous permission request, so setWallpaper
     * can run on the right image once access is granted.
     */
    private int pendingPosition;
    /**
     * -1 means the id has not been fetched yet; onCreate fills it once from AppIdProvider.
     */
    int configId = -1;
    private int lastIndex = -1;
    /**
     * Raised only around the direct WallpaperManager.setStream calls, so a wallpaper change made
     * by any other app or chooser does not produce this activity's success toast.
     */
    private boolean wallpaperPending = false;
    private final WallpaperReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both are filled in by onCreate from the display size; columnWidth is the side length of each
     * square thumbnail.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 0 selects a vertical list and 1 a grid; any other value falls back to the list.
     */
    private int layoutType = 1;

    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver(){}

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag is cleared after the toast, so later wallpaper changes stay silent until
            // setWallpaper raises it again.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToPictures(int photoIndex, boolean wallpaper){
        Uri uri = null;
        String assetPath = photoPath(photoIndex);
        if (assetPath!="") {
            uri = Uri.parse(assetPath);
        }
        else{
            uri = null;
        }

        if (uri!=null) {
            File destDir = null;
            File destFile = null;
            String fileName = uri.getLastPathSegment();
            // The extension runs from the last dot to the end and keeps the dot, so "a.b.jpg"
            // gives ".jpg".
            String extension = fileName.substring(fileName.lastIndexOf("."));
            if (wallpaper){
                if (fileName!=null && !"".equals(fileName)) {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                }
                else{
                    fileName = "wallpaper";
                    extension = ".jpg";
                }
                // In wallpaper mode the base name is always replaced with "wallpaper" and only the
                // source extension survives.
                fileName = "wallpaper";
            }
            else{
                if (fileName==null || "".equals(fileName)){
                    fileName = "image";
                    extension = ".jpg";
                }
            }
            // API level 8 and up uses the platform's public pictures directory; older builds join
            // the external storage root with "Pictures" by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Vegeta Wallpapers");
            } else {
                destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Vegeta Wallpapers");
            }
            if (!destDir.exists()) {
                // If mkdirs fails, the later FileOutputStream throws, and the catch below turns
                // that into a null result.
                destDir.mkdirs();
            }
            String filePath = destDir.getAbsolutePath();
            if (filePath!=null){
                filePath = uniqueFileUri(filePath, fileName, extension);
            }
            if (filePath!=null){
                uri = Uri.parse(filePath);
                if (uri!=null) {
                    destFile = new File(uri.getPath());
                }
            }
            else{
                uri = null;
            }
            if (destFile!=null) {
                try {
                    // openFd only works for assets stored uncompressed in the package; otherwise
                    // it throws an IOException and the method returns null.
                    AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(assetPath);
                    copyAsset(assetDescriptor, destFile);
                    // Asks the media scanner to index the new file, so gallery apps and the
                    // MediaStore lookup in setWallpaper can find it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (IOException e) {
                    e.printStackTrace();
                    uri = null;
                }
            }
        }
        return uri;
    }

    private static String uniqueFileUri(String baseFilePath, String baseFileName, String baseExtension){
        String filename = baseFileName + baseExtension;
        File newFile = new File(baseFilePath, filename);
        int counter = 0;
        while (newFile.exists()){
            counter++;
            filename = baseFileName + counter + baseExtension;
            newFile = new File(baseFilePath, filename);
        }
        return "file://" + baseFilePath + File.separator + filename;
    }

    /**
     * Streams the asset into the file in 8 KB chunks. Both streams are closed in finally, and any
     * IOException is logged and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor fromAsset, File toFile) throws IOException{
        InputStream in = null;
        OutputStream out = null;
        byte[] buffer = new byte[8192];

        try {
            in = new BufferedInputStream(fromAsset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(toFile));

            int bytesRead;
            // read returns -1 at the end of the stream. Only bytesRead bytes are written, so a
            // short final chunk is copied exactly.
            while (( bytesRead = in.read(buffer) ) != -1)
            {
                out.write(buffer, 0, bytesRead);
            }
        }
        catch(IOException e){
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if(in != null){
                    in.close();
                }
                if (out != null)
                {
                    // Closing the buffered output flushes its last partial buffer to the file.
                    out.close();
                }
            }
            catch(IOException e){
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Binds one thumbnail per entry in the thumbnail name array, so the item count is that array's
     * length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        String[] photoFiles;
        /**
         * Positions in this thumbnail array are also used by photoPath to index
         * Gallery211274_photo_files. Both arrays must therefore list the images in the same order.
         */
        int photoFilesArrayId = R.array.Gallery211274_photo_index_files;
        private int columnWidth;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int columnWidth, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoFilesArrayId);
            this.columnWidth = columnWidth;
            this.clickListener= clickListener;
        }


        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ThumbnailHolder holder = (ThumbnailHolder)viewHolder;
            if (holder!=null && holder.thumbnail!=null) {
                // The path is relative to the assets root: the gallery folder, then its subfolder,
                // then the file name.
                final String imagePath = "Gallery211274" + "/" + "gallery_1013247_802625_211274" + "/" + photoFiles[position];
                final ImageLoadTask task = new ImageLoadTask(holder.thumbnail, imagePath);
                // The tag keeps the path while no drawable is set. It is cleared once the cache
                // hands back a drawable right away and the image is shown.
                holder.thumbnail.setTag(imagePath);
                BitmapDrawable bm = imageCache.get(imagePath, task);
                if (bm!=null) {
                    holder.thumbnail.setImageDrawable(bm);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Each holder receives columnWidth, so every thumbnail is laid out as a columnWidth ×
            // columnWidth square.
            return new ThumbnailHolder(view, columnWidth, clickListener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnCreateContextMenuListener  {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(View itemView, int columnWidth, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;

                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one action is enabled, so a menu
                // with just a header never appears.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail!=null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }
            }

            @Override
            public final void onClick(View v) {
                if (null != listener) {
                    // Notify the listener that an item has been selected.
                    int position = getAdapterPosition();
                    listener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // The group id encodes the action (1 for wallpaper, 3 for share) and the item id
                // encodes the adapter position. onContextItemSelected decodes both.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Maps a grid position to the asset path of its full-size image. An empty entry in the array
     * yields "", which every caller checks before using the result.
     */
    private String photoPath(int position){
        String[] photoFiles = getResources().getStringArray(R.array.Gallery211274_photo_files);
        String photoHref;
        if (!"".equals(photoFiles[position])){
            photoHref = "Gallery211274" + "/" + "gallery_1013247_802625_211274" + "/" + photoFiles[position];
        }
        else{
            photoHref = "";
        }
        return photoHref;
    }

    private void setWallpaper(final int position){
        if (wallpaperEnabled){
            // With API level 9 or higher, or when WallpaperHelper reports stream support, the
            // image goes through a copied file and a chooser. Otherwise the else branch below
            // writes the asset straight to WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.canSetStream()) {
                final String assetPath = photoPath(position);
                if (assetPath != "") {
                    // wallpaperEnabled is true inside this branch, so the copy is always named
                    // "wallpaper" plus the source extension.
                    final Uri uri = copyAssetToPictures(position, wallpaperEnabled);
                    if (uri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent;
                    File img = new File(uri.getPath());
                    String imagePath = img.getAbsolutePath();
                    ContentResolver resolver = getContentResolver();
                    String[] projection = {MediaStore.Images.Media._ID};
                    String selection = MediaStore.Images.Media.DATA + "=? ";
                    String[] selectionArgs = new String[]{imagePath};

                    // Looks up the MediaStore row whose DATA column equals the copy's absolute
                    // path. If a row is found, its _ID is appended to the images URI; for example,
                    // id 42 gives EXTERNAL_CONTENT_URI/42.
                    Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                    Uri mediaUri = null;
                    if (cur != null && cur.moveToFirst()) {
                        int imageId = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                        mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (img.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imagePath);
                        mediaUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cur != null) {
                        cur.close();
                    }
                    if (mediaUri != null) {
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");

                        // The grant flags let whichever app handles ATTACH_DATA open the content
                        // URI.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // The fallbacks run only when no activity can take the chooser: first
                            // WallpaperHelper's own chooser, otherwise a direct stream write.
                            if (WallpaperHelper.hasChooser()) {
                                WallpaperHelper.openChooser(this);
                            } else {
                                if (assetPath != "") {
                                    try {
                                        // The flag is raised before setStream so that the
                                        // WALLPAPER_CHANGED broadcast it causes shows the success
                                        // toast. It is lowered again if opening or writing the
                                        // asset fails.
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(in);
                                        in.close();
                                    } catch (IOException e1) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch(NullPointerException e2){

                                    }
                                }
                            }
                        }
                    }
                }
            }
            else if (wallpaperEnabled){
                String assetPath = photoPath(position);
                if (assetPath != "") {
                    try {
                        // Same direct path as the fallback above: the flag goes up before writing
                        // and comes down on an IOException, with a failure toast.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(in);
                        in.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final void openPhotoDetail(int position) {
        Class<?> cls = null;
        Intent i;
        try {
            cls = Class.forName("com.mivorio.dev802625.app1013247.Gallery211274_Content");
            i = new Intent(this, cls);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", position);

            ActivityLauncher.launch(this, i);
        }
        catch (ClassNotFoundException e){

        }
    }

    @Override
    protected final boolean isAdEnabled(){
        // Reports ads as off for this screen through the base class hook; loadAds and onCreate
        // still place a banner directly.
        return false;
    }

    @Override
    public final String[] getActivityClasses(){
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName(){
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle(){
        return getString(R.string.Gallery211274_activity_title);
    }

    @Override
    protected final boolean shouldShowInterstitial(){
        // Defers to the shared preferences helper under the key "none".
        return sharedHelper.shouldShow(this, "none");
    }

    @Override
    protected final void setContentLayout(){
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds(){
        // After the base class work, places a banner in contentAdLayout.
        super.loadAds();
        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.showBanner(this, contentAdLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position set in onCreateContextMenu. NO_POSITION means the
        // holder had no position, so the event goes to the base class.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION){
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                // wallpaper
                if (wallpaperEnabled) {
                    // The request code and position are stored before any request, because the
                    // grant arrives later in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String rationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button starts the request; cancel just
                                    // closes the dialog and the wallpaper is not set.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery211274.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(rationale)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                            return true;
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                            return true;
                        }
                    }
                    else{
                        // With storage access already granted, the wallpaper is set at once
                        // without a round trip.
                        setWallpaper(position);
                        return true;
                    }
                }
                break;
            // Group 2 is not created by onCreateContextMenu; it falls through to return true like
            // the other handled groups.
            case 2:
                break;
            case 3:
                // share
                if (shareEnabled) {
                    Intent finalIntent = null;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is always image/jpeg, whatever the asset's real extension.
                        shareIntent.setType("image/jpeg");
                        String assetPath = photoPath(position);
                        if (assetPath != "") {
                            // The stream is a content URI whose path is the asset path after the
                            // provider authority; no file is copied for sharing.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev802625.app1013247.provider.FileAssetProvider/" + assetPath));
                            finalIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }
                    if (finalIntent != null) {
                        startActivity(finalIntent);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Groups 1 to 3 always report the item as handled, even when their action was disabled or
        // had no asset to act on.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else and paired with unregisterReceiver in onDestroy, so the
        // receiver lives exactly as long as the activity.
        registerReceiver(wallpaperReceiver, filter);
        if (configId==-1){
            configId = AppIdProvider.getAppId(this);
        }
        initializeActivity();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView!=null) {
            // Create width for columns
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // The cell starts as a third of the shorter side and is then widened to fill the width
            // evenly. For a 1080×1920 display: min(360, 640) = 360, span = 3, and 3 < 3.0 is
            // false, so cells stay 360. For 1920×1080: 360, then span 1920/360 = 5, and 5 < 5.33
            // bumps it to 6, giving 1920/6 = 320.
            columnWidth = Math.min((display.getWidth() / 3),
                   (display.getHeight() / 3));
            spanCount = (display.getWidth() / columnWidth);
            // Comparing against the exact quotient rounds the span up whenever the width does not
            // divide evenly, so each cell ends up no wider than the first estimate.
            if (spanCount < (display.getWidth()/(double)columnWidth)){
                spanCount++;
            }
            columnWidth = (display.getWidth() / spanCount);

            // Fixed size is set because the adapter's contents come from a resource array and do
            // not change while the activity runs.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // The spacing decoration is added only for the grid layout, matching the
                // layoutType switch above.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.showBanner(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would still be registered
        // after the activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Case 2 matches the permissionRequestCode set in onContextItemSelected. A grant resumes
        // setWallpaper on the remembered position, while a denial or an empty result ends quietly
        // with no message.
        switch (requestCode) {
            case 2:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted.
                    setWallpaper(pendingPosition);
                }
                return;

            default:
                // Any other request code is passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
