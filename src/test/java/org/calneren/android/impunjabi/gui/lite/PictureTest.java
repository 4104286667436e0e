/*
 * Checks sending a picture. The snap button starts a chooser, and the chooser's result carries a
 * gallery URI that the Gallery provider resolves to a file in a temporary folder. A valid image is
 * copied under dropbox.root into a per-user IMPunjabi folder, and its file link is sent,
 * encrypted, as a message to group 1001. Empty, too large and non-image picks each raise their own
 * toast and send nothing.
 */
package org.calneren.android.impunjabi.gui.lite;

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
import android.provider.MediaStore;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.calneren.android.impunjabi.utility.MessengerUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PictureTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The gallery: a picked image's path, as MediaStore answers it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance. galleryImage sets it before
         * each pick, and every query answers this one path whatever URI is asked.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A one-row cursor with only the DATA column, so a lookup of the picked image's file
            // path finds this path.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { path });
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private MessengerGUI gui;

    private void pick(Uri picked) {
        gui.findViewById(R.id.cmdSendSnap).performClick();
        Intent chooser = shadowOf(gui).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Toasts are reset before each result, so the caller reads only the toast this pick
        // raised.
        ShadowToast.reset();
        // Delivers the chooser's result to the activity as an OK result with the picked URI.
        shadowOf(gui).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private Uri galleryImage(int size) throws Exception {
        // The size goes into both the file name and the URI, e.g. 7 gives picture7.png and
        // .../media/7. The file holds that many zero bytes.
        File image = folder.newFile("picture" + size + ".png");
        Files.write(image.toPath(), new byte[size]);
        Gallery.path = image.getPath();
        // The authority is media, the one Gallery is registered under in each test.
        return Uri.parse("content://media/external/images/media/" + size);
    }

    @Test
    public void aPickedPictureGoesToDropboxAndItsLinkIsSent() throws Exception {
        // The upload root is set before launch. The sent link must be a file URI into it ending in
        // /IMPunjabi/<email>/picture7.png, and the copy must match the source byte for byte.
        System.setProperty("dropbox.root", folder.newFolder("dropbox").getPath());
        Robolectric.setupContentProvider(Gallery.class, "media");
        signIn(NAME, EMAIL);
        gui = launch();
        pick(galleryImage(7));
        waitUntil(() -> server.messages("1001").size() == 1);

        String link = MessengerUtils.decryptFromBase64(server.messages("1001").get(0).getString("messagetext"));
        assertTrue(link.endsWith("/IMPunjabi/" + EMAIL + "/picture7.png"));
        assertArrayEquals(Files.readAllBytes(new File(Gallery.path).toPath()), Files.readAllBytes(new File(URI.create(link)).toPath()));
    }

    @Test
    public void emptyTooLargeAndNonImageFilesAreRefused() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        signIn(NAME, EMAIL);
        gui = launch();

        // 0 bytes is refused as an invalid selection, 1000 × 1000 = 1,000,000 bytes as too large,
        // and a .txt file URI as the wrong type. The .txt case bypasses Gallery.
        pick(galleryImage(0));
        assertEquals(app.getString(R.string.popupFileSelectionInvalid), ShadowToast.getTextOfLatestToast());
        pick(galleryImage(1000 * 1000));
        assertEquals(app.getString(R.string.popupFileSizeLarger), ShadowToast.getTextOfLatestToast());
        pick(Uri.fromFile(folder.newFile("notes.txt")));
        assertEquals(app.getString(R.string.popupFileTypeInvalid), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.messages("1001").size());
    }
}
