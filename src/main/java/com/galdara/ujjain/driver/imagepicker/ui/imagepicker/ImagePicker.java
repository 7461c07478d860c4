/*
 * Collects picker settings into one Config through chained setters, each of which returns the
 * builder. start then sends that Config to CameraActivity when cameraOnly is set, or to
 * ImagePickerActivity otherwise. The caller's onActivityResult receives the request code, and on
 * RESULT_OK the pictures under Config.EXTRA_IMAGES.
 */
package com.galdara.ujjain.driver.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.galdara.ujjain.driver.imagepicker.model.Config;
import com.galdara.ujjain.driver.imagepicker.model.Image;
import com.galdara.ujjain.driver.imagepicker.ui.camera.CameraActivity;

import java.util.ArrayList;

/**
 * Builder of the picker: collects a Config, then start(requestCode) opens the camera screen
 * (cameraOnly) or the gallery screen for a result on the given activity. The chosen pictures come
 * back under Config.EXTRA_IMAGES.
 */
public class ImagePicker {

    private final Activity activity;
    /**
     * Each builder owns one Config. Every setter writes into it, and start sends it as it stands
     * at that moment.
     */
    private final Config config = new Config();

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * The gallery parses every colour setter's value with Color.parseColor, so pass strings it
     * accepts, for example "#FF5722".
     */
    public ImagePicker setToolbarColor(String color) {
        config.toolbarColor = color;
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        config.statusBarColor = color;
        return this;
    }

    public ImagePicker setToolbarTextColor(String color) {
        config.toolbarTextColor = color;
        return this;
    }

    public ImagePicker setToolbarIconColor(String color) {
        config.toolbarIconColor = color;
        return this;
    }

    public ImagePicker setProgressBarColor(String color) {
        config.progressBarColor = color;
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        config.backgroundColor = color;
        return this;
    }

    /**
     * When true, start opens CameraActivity, which takes only savePath from this config.
     */
    public ImagePicker setCameraOnly(boolean cameraOnly) {
        config.cameraOnly = cameraOnly;
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        config.multipleMode = multipleMode;
        return this;
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        config.folderMode = folderMode;
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    public ImagePicker setFolderTitle(String title) {
        config.folderTitle = title;
        return this;
    }

    public ImagePicker setImageTitle(String title) {
        config.imageTitle = title;
        return this;
    }

    public ImagePicker setDoneTitle(String title) {
        config.doneTitle = title;
        return this;
    }

    /**
     * In multiple mode the gallery refuses a tap once this many pictures are chosen. In single
     * mode a tap always replaces the one choice.
     */
    public ImagePicker setMaxSize(int maxSize) {
        config.maxSize = maxSize;
        return this;
    }

    /**
     * The folder name under the app's external pictures directory where camera captures are
     * written.
     */
    public ImagePicker setSavePath(String path) {
        config.savePath = path;
        return this;
    }

    /**
     * The list is stored as given, and the gallery opens with these pictures already marked as
     * chosen.
     */
    public ImagePicker setSelectedImages(ArrayList<Image> selectedImages) {
        config.selectedImages = selectedImages;
        return this;
    }

    /**
     * Can be called more than once. Each call sends the settings made so far.
     */
    public void start(int requestCode) {
        Intent intent = new Intent(activity, config.cameraOnly ? CameraActivity.class : ImagePickerActivity.class);
        intent.putExtra(Config.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
