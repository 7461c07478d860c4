/*
 * Builds an ACTION_IMAGE_CAPTURE intent that asks the camera app to write to a new JPEG file in
 * the app's external pictures folder. Afterwards it reports that file if it has content. The path
 * is remembered between the two calls, so the same instance must build the intent and read the
 * image.
 */
package com.galdara.ujjain.driver.imagepicker.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.galdara.ujjain.driver.imagepicker.model.Config;
import com.galdara.ujjain.driver.imagepicker.model.Image;

import java.io.File;
import java.util.Collections;

/**
 * Asks the camera app to write a new picture under the config's save path, through a FileProvider
 * URI, and turns that file into an Image once the camera has answered.
 */
public class DefaultCameraModule implements CameraModule {

    /**
     * getCameraIntent sets this path and getImage reads it. It stays null until an intent has been
     * built.
     */
    private String currentImagePath;

    @Override
    public Intent getCameraIntent(Context context, Config config) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), config.savePath);
        // Creates any missing folders on the way to the save path. A folder that already exists is
        // left as it is.
        folder.mkdirs();
        // A millisecond timestamp gives each capture its own name, of the form IMG_<millis>.jpg.
        File imageFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        currentImagePath = imageFile.getAbsolutePath();
        // FileProvider needs a provider declared with this authority whose paths cover the folder.
        // Otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    @Override
    public void getImage(Context context, Intent data, OnImageReadyListener imageReadyListener) {
        File imageFile = currentImagePath == null ? null : new File(currentImagePath);
        // The picture is read from the file this module created, not from the returned intent. A
        // missing or zero-length file is reported as null, and CameraActivity then finishes
        // without a result.
        if (imageFile != null && imageFile.length() > 0) {
            imageReadyListener.onImageReady(Collections.singletonList(new Image(0, imageFile.getName(), currentImagePath)));
        } else {
            imageReadyListener.onImageReady(null);
        }
    }
}
