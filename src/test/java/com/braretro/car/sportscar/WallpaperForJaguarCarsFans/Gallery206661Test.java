/*
 * Drives the Photo Index screen and its content screen in Robolectric against three real photo
 * assets. It checks the thumbnails, taps, the long-press menu's wallpaper and share items, the
 * storage permission flow and the fallback to WallpaperManager. Helpers start the screen, find a
 * holder's view and pick a menu item. Photos are compared by the colour of their decoded centre
 * pixel, so an encoded file and a decoded bitmap can be matched.
 */
package com.braretro.car.sportscar.WallpaperForJaguarCarsFans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

// By name, so that the start test runs first: the thumbnail cache is shared by the whole run, and
// only while it is empty do the thumbnails come through ThumbnailLoadTask.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class Gallery206661Test {
    /**
     * Must list the files under src/main/assets/Gallery206661/gallery_0 in the app's list order,
     * since entry i is compared with adapter position i.
     */
    private static final String[] PHOTOS = {"car1.jpg", "car2.jpg", "car3.jpg"};
    /**
     * Positions in the long-press menu's list: the wallpaper item comes first and the share item
     * second.
     */
    private static final int WALLPAPER_ITEM = 0;
    private static final int SHARE_ITEM = 1;

    private static Gallery206661 start() {
        // setup() runs the lifecycle through resume and makes the screen visible, so the recycler
        // has laid out its holders before a test looks them up.
        return Robolectric.buildActivity(Gallery206661.class).setup().get();
    }

    private static View itemView(Gallery206661 activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a position with no holder on screen,
        // and this line then throws NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a thumbnail and picks an item of the context menu that it opens. */
    private static AlertDialog choose(Gallery206661 activity, int position, int item) {
        itemView(activity, position).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick picks by list position, so item is WALLPAPER_ITEM or SHARE_ITEM, not a
        // menu id.
        shadowOf(menu.getListView()).performItemClick(item);
        // Idling the main looper runs what the click posted to the main thread before the test
        // checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private static byte[] photoBytes(int index) throws Exception {
        // The path is relative, so the test must run with the module folder as its working
        // directory.
        return Files.readAllBytes(
                Paths.get("src/main/assets/Gallery206661/gallery_0", PHOTOS[index]));
    }

    private static int centreColour(Bitmap bitmap) {
        // Only the centre pixel is compared; e.g. a 641 x 480 bitmap is read at (320, 240).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int centreColour(int index) throws Exception {
        byte[] photo = photoBytes(index);
        return centreColour(BitmapFactory.decodeByteArray(photo, 0, photo.length));
    }

    private static int centreColour(ImageView view) {
        // The cast fails unless the view holds a BitmapDrawable, and a view with no drawable
        // throws NullPointerException.
        return centreColour(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static Intent chosenIntent(Gallery206661 activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Both menu items go through a chooser, so the intent the app built is the chooser's
        // EXTRA_INTENT; getNextStartedActivity also removes it from the queue.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void grantStorage(Gallery206661 activity) {
        // The grant is made on the application's shadow, which the screen's permission check then
        // reads.
        shadowOf(activity.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aStartShowsTheTitleAndAThumbnailForEveryPhoto() throws Exception {
        Gallery206661 activity = start();
        assertEquals("Photo Index", activity.getTitle().toString());
        // The ad area must be gone, as for a screen whose ads are off.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(PHOTOS.length, recycler.getAdapter().getItemCount());
        for (int i = 0; i < PHOTOS.length; i++) {
            ImageView thumbnail = itemView(activity, i).findViewById(R.id.thumbnail);
            // The thumbnails are decoded off the main thread.
            for (int wait = 0; wait < 200 && thumbnail.getDrawable() == null; wait++) {
                // Polls for up to 200 rounds of 10 ms, two seconds in all; each idle lets a
                // finished task's onPostExecute run on the main looper.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(centreColour(i), centreColour(thumbnail));
            // A null tag is what ThumbnailLoadTask leaves after it has set the image.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void aTapOpensTheContentScreenOnThatPhoto() throws Exception {
        Gallery206661 activity = start();
        // A plain click on the second holder must start the content screen with index_position 1;
        // the -1 default would show that the extra is missing.
        itemView(activity, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery206661_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));

        // The content screen is built from the very intent the tap produced, so both ends of the
        // hand-off are checked.
        Gallery206661_Content content =
                Robolectric.buildActivity(Gallery206661_Content.class, intent).setup().get();
        assertEquals(centreColour(1), centreColour((ImageView) content.findViewById(R.id.photo)));
    }

    @Test
    public void theContentScreenShowsNoPhotoForAnIndexOutsideTheList() {
        // -1 is the content screen's default and PHOTOS.length, 3, is one past the end; both fail
        // its bounds check.
        for (int index : new int[]{-1, PHOTOS.length}) {
            Intent intent = new Intent().putExtra("index_position", index);
            Gallery206661_Content content =
                    Robolectric.buildActivity(Gallery206661_Content.class, intent).setup().get();
            assertNull(((ImageView) content.findViewById(R.id.photo)).getDrawable());
        }
    }

    @Test
    public void theWallpaperItemExportsThePhotoAndStartsTheSetAsChooser() throws Exception {
        Gallery206661 activity = start();
        grantStorage(activity);
        // Exports land in the public Pictures folder, in the subfolder "Jaguar Cars Fans".
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Jaguar Cars Fans");
        // The first pass writes wallpaper.jpg, so the second must pick the next free name,
        // wallpaper1.jpg.
        String[] exports = {"wallpaper.jpg", "wallpaper1.jpg"};
        int[] photos = {0, 2};
        for (int i = 0; i < photos.length; i++) {
            // The first export is not in the MediaStore yet; the second finds the row with id 7.
            RoboCursor rows = new RoboCursor();
            rows.setColumnNames(Collections.singletonList(MediaStore.Images.ImageColumns._ID));
            rows.setResults(i == 0 ? new Object[0][] : new Object[][]{{7}});
            // setCursor answers every query on the images table with these rows, so each pass
            // installs a new cursor.
            shadowOf(activity.getContentResolver())
                    .setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows);
            AlertDialog menu = choose(activity, photos[i], WALLPAPER_ITEM);
            // The app must close the cursor it queried.
            assertTrue(rows.getCloseWasCalled());
            assertEquals("Photo", shadowOf(menu).getTitle().toString());
            ListView items = menu.getListView();
            assertEquals(2, items.getAdapter().getCount());
            // Both items carry the long-pressed photo's position as their item id, e.g. 2 in the
            // second pass.
            for (int item = 0; item < 2; item++) {
                assertEquals(photos[i], ((MenuItem) items.getAdapter().getItem(item)).getItemId());
            }

            File export = new File(folder, exports[i]);
            // The export must be a byte-for-byte copy of the asset, not a re-encoded bitmap.
            assertArrayEquals(photoBytes(photos[i]), Files.readAllBytes(export.toPath()));
            Intent attach = chosenIntent(activity);
            // ACTION_ATTACH_DATA is the "Set as" action wrapped in the chooser.
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            if (i > 0) {
                // With a row found, the data URI is the images table URI with the id appended,
                // ending in /7.
                assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "7"), attach.getData());
                continue;
            }
            // get(i) is get(0) here, since only the first pass reaches this point.
            ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver())
                    .getInsertStatements().get(i);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
            assertEquals(export.getAbsolutePath(),
                    row.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
            // The URI of the newly inserted row must lie under the images table.
            assertTrue(attach.getData().toString()
                    .startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        }
        // Only the first pass inserted a row; the second reused row 7.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void theWallpaperItemSaysSoWhenThePhotoCannotBeExported() throws Exception {
        Gallery206661 activity = start();
        grantStorage(activity);
        // A file where the export folder should be makes the copy fail.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs makes sure Pictures exists, so that the plain file can be created inside it.
        pictures.mkdirs();
        assertTrue(new File(pictures, "Jaguar Cars Fans").createNewFile());
        choose(activity, 0, WALLPAPER_ITEM);
        // No chooser may start once the copy fails; the failure is reported by toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.failed_to_set_wallpaper),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionItAsksWithCode2AndOnlyAGrantGoesOn() {
        Gallery206661 activity = start();
        ShadowActivity shadow = shadowOf(activity);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // With the rationale flag set, the app must first show an explanation dialog instead of
        // asking at once.
        packages.setShouldShowRequestPermissionRationale(permissions[0], true);
        choose(activity, 0, WALLPAPER_ITEM);
        // The rationale is the support library's AlertDialog, unlike the framework dialog that the
        // context menu uses.
        android.support.v7.app.AlertDialog rationale =
                (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // A tap on the positive button leads on to the permission request with code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);

        // Without the rationale flag, choosing the item asks straight away, again with code 2.
        packages.setShouldShowRequestPermissionRationale(permissions[0], false);
        choose(activity, 0, WALLPAPER_ITEM);
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // Empties the queue of started activities, so the null check below sees only what these
        // results start.
        shadow.clearNextStartedActivities();
        // A denial and an empty result, which the platform sends when the request is cancelled,
        // must both start nothing.
        activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, permissions, new int[0]);
        assertNull(shadow.getNextStartedActivity());

        // The permission is granted first and then the grant is reported, matching what the
        // platform would do.
        grantStorage(activity);
        activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant for code 2 carries on to the Set as chooser for the photo that was chosen.
        assertEquals(Intent.ACTION_ATTACH_DATA, chosenIntent(activity).getAction());
    }

    @Test
    public void anItemOfAHolderWithoutAPositionIsNotHandled() {
        Gallery206661 activity = start();
        grantStorage(activity);
        // Id -1 equals RecyclerView.NO_POSITION, the position of a holder that is not bound.
        RoboMenuItem item = new RoboMenuItem(-1);
        item.setGroupId(Menu.FIRST);
        // false tells the framework that the item was not handled, and nothing may be started.
        assertFalse(activity.onContextItemSelected(item));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoChooserThePhotoIsWrittenAsTheWallpaperWithOneToast() throws Exception {
        Gallery206661 activity = start();
        grantStorage(activity);
        // checkActivities(true) makes startActivity throw for an intent that no activity resolves,
        // so the chooser fails and the app falls back to WallpaperManager.
        shadowOf(activity.getApplication()).checkActivities(true);
        choose(activity, 1, WALLPAPER_ITEM);
        // The shadow keeps the bitmap set for the home screen under FLAG_SYSTEM.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(centreColour(1), centreColour(wallpaper));

        // Two change broadcasts must still produce only one toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the queued broadcasts to any receiver the screen registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareItemStreamsThePhotoThroughTheAssetProvider() throws Exception {
        Gallery206661 activity = start();
        // Photos 0 and 1 each go through the share item on the same screen.
        for (int photo = 0; photo < 2; photo++) {
            choose(activity, photo, SHARE_ITEM);
            Intent send = chosenIntent(activity);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The type matches what FileAssetProvider.getType reports for every URI.
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Opening the stream goes through the asset provider, so the whole asset must come
            // back byte for byte.
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                assertNotNull(in);
                assertArrayEquals(photoBytes(photo), in.readAllBytes());
            }
        }
    }
}
