/*
 * Shows photo thumbnails from packaged assets in a grid and lets the user open a photo, set it as
 * wallpaper, or share it from a long-press menu. onCreate sizes the thumbnails to the screen and
 * attaches a PhotoAdapter whose view holders send taps to openPhoto and build the context menu,
 * which onContextItemSelected then routes by menu group. Setting a wallpaper first checks storage
 * write permission, keeping the chosen index in pendingPhotoIndex so onRequestPermissionsResult
 * can resume. It then either streams the asset into WallpaperManager, or copies it to public
 * Pictures storage and offers an attach-data chooser. A receiver registered in onCreate and
 * released in onDestroy shows a toast when a wallpaper change arrives while wallpaperPending is
 * set.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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

public class Gallery206661 extends AndromoActivity implements ItemClickListener{
    /**
     * These flags are static so the nested view holder can read them without an activity
     * reference; wallpaper support is decided once, when the class loads, and never changes
     * afterwards.
     */
    private static boolean wallpaperEnabled = !WallpaperPolicy.isRestricted();
    private static boolean shareEnabled = true;
    private static ContentGate contentGate = new ContentGate();
    PhotoAdapter photoAdapter;
    @Override
    protected final boolean isContentUnlocked() {
        return contentGate.isUnlocked(this, "none");
    }
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected final String getScreenName() {
        return "Photo Index";}

    @Override
    protected final boolean isAdEnabled() {
        return false;	}	@Override
    protected final String getScreenTitle() {
        return getString(R.string.Gallery206661_activity_title);	}
    @Override
    protected final void applyLayout() {
        setContentView(R.layout.photo_index_main);	}
    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;
    int permissionRequestCode;
    private int pendingPhotoIndex;
    /**
     * -1 means the id has not been looked up yet; onCreate fills it only while it still holds that
     * value.
     */
    int photoIndexId = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver must stay registered for the whole life of the activity, because the
        // wallpaper change can arrive after a chooser or stream call returns; onDestroy
        // unregisters it to balance this call.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if (photoIndexId == -1) {
            photoIndexId = PhotoIndexIds.lookup(this);
        }
        setupLayout();
        recycler = findViewById(R.id.recycler);
        if(recycler!=null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Columns are rounded up and the width is then shrunk to fill the screen. For
            // 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns, no round-up, width 360. For
            // 1920x1080: min(640, 360) = 360, 1920/360 = 5, and 5 < 5.33 gives 6 columns, so the
            // width becomes 1920/6 = 320.
            thumbnailWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailWidth;
            if (columnCount < (double) display.getWidth() / thumbnailWidth) {
                columnCount++;
            }
            thumbnailWidth = display.getWidth() / columnCount;
            recycler.setHasFixedSize(true);
            // The field initializer sets layoutMode to 1, so a grid with columnCount columns is
            // used; 0 or any other value gives a single-column list.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recycler.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, thumbnailWidth, this);
            // Spacing between cells is added only in grid mode; the list layout gets no
            // decoration.
            switch (layoutMode) {
                case 0:
                    break;
                case 1:
                    recycler.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
                    break;
            }
            recycler.setAdapter(photoAdapter);
        }
        // Ads are loaded even when no recycler is found in the layout.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentAdLayout);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();	}
    @Override
    public void onStop() {
        super.onStop();	}
    @Override
    public void onPause() {
        super.onPause();	}
    @Override
    public void onResume() {
        super.onResume();	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();	}

    @Override
    public final void refreshAdLayout() {
        // Reloads the content ad into the same container that onCreate filled.
        super.refreshAdLayout();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentAdLayout);
    }
    int layoutMode = 1;
    /**
     * Reads the thumbnail file names once, when it is built; the item count is that array's
     * length, and each position indexes into it.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {


        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbViewHolder = (ThumbnailViewHolder) holder;
            if(thumbViewHolder != null && thumbViewHolder.thumbnail != null) {
                String fileName = fileNames[position];
                // Thumbnails come from the photo_index_files array, but the same position is later
                // used by getPhotoPath on the photo_files array for opening, wallpaper and share.
                // Both arrays must therefore list the photos in the same order.
                String resourcePath = "Gallery206661" + "/" + "gallery_0" + "/" + fileName;
                ThumbnailLoadTask thumbTask = new ThumbnailLoadTask(thumbViewHolder.thumbnail,
                        resourcePath);
                // The tag records which path this view is waiting for; it is cleared only when the
                // loader hands back a drawable at once.
                thumbViewHolder.thumbnail.setTag(resourcePath);
                // A null result leaves the view's current image and tag in place, with the load
                // passed to thumbTask.
                BitmapDrawable drawable = imageLoader.load(resourcePath, thumbTask);
                if(drawable != null) {
                    thumbViewHolder.thumbnail.setImageDrawable(drawable);
                    thumbViewHolder.thumbnail.setTag(null);
                }
            }
        }
        private ImageLoader imageLoader = null;

        int photoIndexFilesArrayId;
        Resources resources;
        String[] fileNames;
        private int thumbnailSize;
        private ItemClickListener clickListener;
        private final LayoutInflater inflater;
        public PhotoAdapter(Context context, int size, ItemClickListener clickListener) {
            photoIndexFilesArrayId = R.array.Gallery206661_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(photoIndexFilesArrayId);
            this.thumbnailSize = size;
            this.clickListener = clickListener;
        }
        @Override
        public final int getItemCount() {
            return fileNames.length;
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, thumbnailSize, clickListener);
        }
        /**
         * Each holder forces its thumbnail to a size by size square, and reports taps and
         * long-press menus for its own adapter position.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            public ThumbnailViewHolder(View itemView, int size, ItemClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // With both features switched off, no context-menu listener is attached, so a long
                // press shows nothing.
                if(wallpaperEnabled || shareEnabled){
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    LinearLayout.LayoutParams thumbLayoutParams = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(thumbLayoutParams);
                }
            }
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can return -1 while the item is being removed or rebound;
                    // that value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.openPhoto(position);
                }
            }
            ImageView thumbnail = null;
            private ItemClickListener clickListener;
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position, and the group id carries the action:
                // Menu.FIRST (1) for wallpaper, IMAGE_SHARE_GROUP_ID (3) for share.
                // onContextItemSelected decodes both.
                int itemIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled){
                    menu.add(Menu.FIRST, itemIndex, Menu.NONE,
                            R.string.photo_context_menu_wallpaper);
                }
                if(shareEnabled){
                    menu.add(IMAGE_SHARE_GROUP_ID, itemIndex, Menu.NONE,
                            R.string.photo_context_menu_share);
                }
            }
        }
    }
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The id is the adapter position stored when the menu was built; -1 means no valid item
        // and is handed to the superclass.
        int itemIndex = menuItem.getItemId();
        if(itemIndex != -1){
            switch(menuItem.getGroupId()) {
                case Menu.FIRST:            //wallpaper set
                    if(wallpaperEnabled) {
                        // Both values are kept in fields because the permission answer arrives
                        // later, in onRequestPermissionsResult, which handles only request code 2
                        // and reads pendingPhotoIndex.
                        permissionRequestCode = 2;
                        pendingPhotoIndex = itemIndex;
                        int permissionCheck = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, both dialog buttons share one listener and
                            // only the positive button requests the permission; cancel leaves the
                            // wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(
                                        R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener =
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    ActivityCompat.requestPermissions(
                                                            Gallery206661.this,
                                                            new String[]{Manifest.permission.
                                                                    WRITE_EXTERNAL_STORAGE},
                                                            permissionRequestCode);
                                                }
                                            }
                                        };
                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // The permission is already held, so the wallpaper is set straight
                            // away without a request round trip.
                            setWallpaper(pendingPhotoIndex);
                        }
                    }
                    break;
                case 2:
                    break;
                case IMAGE_SHARE_GROUP_ID:      //share
                    // A null intent means the photo has no usable asset path, and the tap is
                    // ignored.
                    if(shareEnabled) {
                        Intent shareIntent = createShareIntent(itemIndex);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:                 //SET_WALLPAPER
                // An empty result array, which Android returns when the request is interrupted, is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //permission was granted
                    setWallpaper(pendingPhotoIndex);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    //wallpaper
    private boolean wallpaperPending = false;
    /**
     * Shows the success toast only while this activity has flagged its own wallpaper write;
     * changes made by other apps, or through the chooser path, pass silently because that path
     * never sets the flag.
     */
    final private class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * The index must lie within the photo_files array; the returned asset path uses the same
     * folder prefix as the thumbnails.
     */
    private String getPhotoPath(int index){
        String[] fileNames = getResources().
                getStringArray(R.array.Gallery206661_photo_files);
        if(fileNames[index] != ""){
            return "Gallery206661/gallery_0/" + fileNames[index];
        }
        return "";
    }
    private void setWallpaper(int index){
        if(wallpaperEnabled) {
            // On any device at API 9 or newer the chooser path is taken; the direct stream branch
            // runs only on older devices where the helper does not prefer the chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || WallpaperHelper.prefersChooser()) {
                launchSetAs(index);
            } else {
                String assetPath = getPhotoPath(index);
                if(assetPath == ""){return;}
                try {
                    // The flag is raised before the write so the wallpaper-changed broadcast that
                    // follows is recognized; it is lowered again if opening or streaming the asset
                    // fails.
                    wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(assetPath);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    try {
                        manager.setStream(stream);
                    } finally {
                        stream.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset into public storage, turns the file into a MediaStore Uri, and offers apps
     * that accept ACTION_ATTACH_DATA. If no such app exists, it falls back to a helper handler or
     * to streaming the asset directly.
     */
    private void launchSetAs(int index) {
        if(wallpaperEnabled){
            String assetPath = getPhotoPath(index);
            if(assetPath == ""){return;}
            Uri wallpaperUri = exportPhoto(index, true);
            if(wallpaperUri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            Uri mediaUri = findMediaUri(this, new File(wallpaperUri.getPath()));
            if(mediaUri != null) {
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.setDataAndType(mediaUri, "image/*");
                wallpaperIntent.putExtra("mimeType", "image/*");
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // NEW_TASK is added to the chooser, while the inner intent grants receivers read
                // and write access to the media Uri.
                Intent chooser = Intent.createChooser(wallpaperIntent,
                        getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                } catch(ActivityNotFoundException e) {
                    // Reached only when no activity can handle the chooser; the direct stream
                    // below repeats the same flag-and-toast handling as setWallpaper.
                    if (WallpaperHelper.hasFallbackHandler()) {
                        WallpaperHelper.launchFallback(this);
                    } else {
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().
                                            open(assetPath);
                                    WallpaperManager manager = WallpaperManager.getInstance(this);
                                    try {
                                        manager.setStream(stream);
                                    } finally {
                                        stream.close();
                                    }
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this,
                                            R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).
                                            show();
                                }
                            }
                        } catch (NullPointerException e2) {}
                    }
                }
            }
        }
    }
    /**
     * Looks up an image row whose DATA column equals the file's absolute path and builds a content
     * Uri from its _ID. When there is none, it inserts a new row if the file exists and returns
     * null if it does not.
     */
    private static Uri findMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{absolutePath},
                null);
        // The cursor is closed on both branches before any return.
        if (cursor != null && cursor.moveToFirst()) {
            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(imageId));
        } else {
            if (cursor != null) cursor.close();
            // Inserting only the DATA path registers the file without waiting for the media
            // scanner; the insert result itself may be null.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, absolutePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
    //share
    private Intent createShareIntent(int index) {
        // Returns a chooser wrapping ACTION_SEND, or null when sharing is off or the photo has no
        // asset path.
        Intent shareIntent = null;
        if(shareEnabled){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");

            String assetPath = getPhotoPath(index);
            if(assetPath == ""){return null;}
            // The asset path is appended to this app's content provider authority, so receivers
            // read the image through the provider instead of a file; the type is always
            // image/jpeg, whatever the extension.
            Uri jpegUri = Uri.parse("content://com.braretro.car.sportscar.WallpaperForJaguarCarsFans" +
                    ".provider.FileAssetProvider/" + assetPath);
            intent.putExtra(Intent.EXTRA_STREAM, jpegUri);

            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
        }
        return shareIntent;
    }
    //for wallpaper
    private Uri exportPhoto(int index, boolean isWallpaper) {
        // Example: for asset "Gallery206661/gallery_0/car.jpg", the last segment "car.jpg" gives
        // ".jpg". In wallpaper mode the name becomes "wallpaper", so the target is wallpaper.jpg
        // in a fixed subfolder of Pictures, or wallpaper1.jpg when that already exists.
        String assetPath = getPhotoPath(index);
        if(assetPath == ""){return null;}
        Uri fileUri = Uri.parse(assetPath);
        if(fileUri == null) {
            return null;
        }
        String fileName = fileUri.getLastPathSegment();
        String fileExt = fileName.substring(fileName.lastIndexOf("."));
        // In wallpaper mode the original name is replaced and only the extension kept; otherwise
        // the original file name is used as it is.
        if(isWallpaper) {
            if(fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                fileExt = ".jpg";
            } else {
                fileExt = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else {
            if(fileName == null || "".equals(fileName)) {
                fileName = "image";
                fileExt = ".jpg";
            }
        }
        File savePath;
        // API 8 and later ask the platform for the public Pictures directory, while older builds
        // assemble a Pictures path under external storage by hand; mkdirs creates any missing
        // parents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            savePath = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Jaguar Cars Fans");
        } else {
            savePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Jaguar Cars Fans");
        }
        if (!savePath.exists()) savePath.mkdirs();
        String directoryPath = savePath.getAbsolutePath();

        if (directoryPath != null) {
            directoryPath = uniqueFilePath(directoryPath, fileName, fileExt);
        }

        Uri savedUri = directoryPath != null ? Uri.parse(directoryPath) : null;
        File f = null;
        if (savedUri != null) {
            f = new File(savedUri.getPath());
        }
        if (f != null) {
            try {
                // openFd works only for assets stored uncompressed in the package; otherwise it
                // throws an IOException, which is caught here, and null is returned.
                copyAsset(getResources().getAssets().openFd(assetPath), f);
                // The scan broadcast asks the media scanner to index the new file so it becomes
                // visible to galleries and MediaStore queries.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written copy is removed so that nothing registers it.
                f.delete();
                return null;
            }
        }
        return savedUri;
    }
    private static String uniqueFilePath(String path, String name, String extension) {
        String uniqueName = name + extension;
        File file = new File(path, uniqueName);
        int i = 0;
        while(file.exists()) {
            i++;
            uniqueName = name + i + extension;
            file = new File(path, uniqueName);
        }
        return "file://" + path + File.separator + uniqueName;
    }
    /**
     * Copies the asset in 8 KB chunks; closing the buffered output flushes the last chunk. Errors
     * from copying or closing are printed and then rethrown, so exportPhoto can remove the partial
     * file.
     */
    private static void copyAsset(AssetFileDescriptor sourceFd, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try	{
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(sourceFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int len;
            // read returns -1 only at end of stream; each pass writes exactly the bytes read.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    @Override
    public final void openPhoto( int index) {
        try {
            Intent intent = new Intent(this, Class.forName("com.braretro.car.sportscar.WallpaperForJaguarCarsFans.Gallery206661_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ContentNavigator.start(this, intent);
        } catch (ClassNotFoundException e) {	}
    }
    //thumbnails sizes
    private int thumbnailWidth = 0;
    /**
     * thumbnailWidth and columnCount start at zero and are computed in onCreate only when a
     * recycler is found.
     */
    private int columnCount = 0;
    private int lastPosition = -1;
    /**
     * Group 3 sets share items apart from wallpaper items (Menu.FIRST, 1) and from group 2 in
     * onContextItemSelected.
     */
    private static final int IMAGE_SHARE_GROUP_ID = 3;
}
