/*
 * Runs one MediaStore query on a new background thread and builds two views of the same Image
 * objects: a flat list of every picture, and one Folder per bucket. The results go back through
 * the listener on the main thread, as onImageLoaded on success or onFailed on a RuntimeException.
 * Each call starts its own thread, and nothing is shared between calls.
 */
package com.galdara.ujjain.driver.imagepicker.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.galdara.ujjain.driver.imagepicker.listener.OnImageLoaderListener;
import com.galdara.ujjain.driver.imagepicker.model.Folder;
import com.galdara.ujjain.driver.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore on a background thread, newest first, grouped by
 * bucket, and hands them to the listener on the main thread.
 */
public class ImageFileLoader {

    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    private final Context context;

    public ImageFileLoader(Context context) {
        // The worker thread can outlive this call, so only the application context is kept and not
        // the activity that was passed in.
        this.context = context.getApplicationContext();
    }

    public void loadDeviceImages(final OnImageLoaderListener listener) {
        // The handler is bound to the main looper, so the listener always runs on the main thread,
        // whichever thread called this method.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Image> images = new ArrayList<>();
                // A LinkedHashMap keeps buckets in the order they are first seen. With
                // newest-first rows A (Camera), B (Downloads), C (Camera), the folders come out as
                // Camera [A, C], then Downloads [B].
                final Map<String, Folder> folders = new LinkedHashMap<>();
                try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    // A null cursor skips the loop, so the listener gets onImageLoaded with two
                    // empty lists.
                    while (cursor != null && cursor.moveToNext()) {
                        // The column indexes follow PROJECTION order: 0 is the id, 1 the display
                        // name, 2 the file path and 3 the bucket name.
                        Image image = new Image(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
                        images.add(image);
                        String bucket = cursor.getString(3);
                        if (!folders.containsKey(bucket)) {
                            folders.put(bucket, new Folder(bucket));
                        }
                        folders.get(bucket).getImages().add(image);
                    }
                } catch (final RuntimeException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e);
                        }
                    });
                    // Returning here keeps a failed load from also posting onImageLoaded.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoaded(images, new ArrayList<>(folders.values()));
                    }
                });
            }
        }).start();
    }
}
