/*
 * Copies an image file into the shared MediaStore image collection under a fixed title, JPEG MIME
 * type and current timestamps. After the bytes are copied it asks MediaStore for a mini thumbnail
 * of the new row. storeThumbnail then scales that thumbnail to 50x50 and inserts it as a micro
 * thumbnail linked by the image's row id.
 */
package com.talradex.peysepar.driver.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CaptureImage {

    /**
     * Inserts a MediaStore row first, then copies the file bytes into it. If copying fails the
     * row is deleted so no empty entry remains; a failed thumbnail keeps the saved image. A null
     * imagePath also inserts a row and then deletes it at once.
     */
    public static void saveImageToGallery(ContentResolver mContentResolver, String imagePath) {
        // DATE_ADDED and DATE_MODIFIED take seconds while DATE_TAKEN takes milliseconds; for
        // example 5,432 ms becomes 5 s.
        long importTimeStamp = System.currentTimeMillis();
        long dateSeconds = importTimeStamp / 1000;
        ContentValues values = new ContentValues();
        String tempFileName = "Saved From Glance";
        values.put(MediaStore.Images.ImageColumns.TITLE, tempFileName);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, tempFileName);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, tempFileName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateSeconds);
        // DATE_TAKEN is only set on Android Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, importTimeStamp);
        Uri imageUri = null;
        try {
            imageUri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (imagePath == null) {
                mContentResolver.delete(imageUri, null, null);
                return;
            }
            FileInputStream inputStream = new FileInputStream(imagePath);
            try {
                OutputStream outputStream = mContentResolver.openOutputStream(imageUri);
                try {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                    }
                } finally {
                    // The output stream is closed before the input stream, and each is closed even
                    // when the copy throws.
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
            // The numeric id at the end of the inserted row's Uri links the thumbnail to the
            // image.
            long id = ContentUris.parseId(imageUri);
            try {
                // If MediaStore returns no thumbnail, storeThumbnail throws on the null Bitmap and
                // the catch below keeps the saved image.
                Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContentResolver,
                        id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                storeThumbnail(mContentResolver, bitmap, id, 50F, 50F,
                        MediaStore.Images.Thumbnails.MICRO_KIND);
            } catch (Exception ignored) {
                // The thumbnail is optional; the saved image is kept.
            }
        } catch (Exception e) {
            if (imageUri != null) {
                mContentResolver.delete(imageUri, null, null);
            }
        }
    }

    public static Bitmap storeThumbnail(
            ContentResolver cr,
            Bitmap source,
            long id,
            float width,
            float height,
            int kind) {
        // create the matrix to scale it
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the result is exactly width by height; a 500x250
        // source gives factors 0.1 and 0.2 and ends at 50x50 with its aspect ratio changed.
        float scaleX = width / source.getWidth();
        float scaleY = height / source.getHeight();
        matrix.setScale(scaleX, scaleY);
        Bitmap thumb = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.Thumbnails.KIND, kind);
        // The row id is narrowed to int for the IMAGE_ID column.
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) id);
        values.put(MediaStore.Images.Thumbnails.HEIGHT, thumb.getHeight());
        values.put(MediaStore.Images.Thumbnails.WIDTH, thumb.getWidth());
        Uri url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream thumbOut = cr.openOutputStream(url);
            // Written as JPEG at quality 100; an IOException returns null, and the thumbnail row
            // inserted above stays in place.
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
            thumbOut.close();
            return thumb;
        } catch (IOException ex) {
            return null;
        }
    }
}
