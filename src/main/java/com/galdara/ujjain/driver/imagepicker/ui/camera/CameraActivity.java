/*
 * Checks that a camera is available, opens the camera app through the camera module, and waits for
 * its answer. It then passes the captured picture back as a one-item list, or finishes with no
 * result. The caller sees RESULT_CANCELED on every path that skips setResult.
 */
package com.galdara.ujjain.driver.imagepicker.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdara.ujjain.driver.imagepicker.helper.CameraHelper;
import com.galdara.ujjain.driver.imagepicker.model.Config;
import com.galdara.ujjain.driver.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's camera path: starts the camera app and returns the picture it took under
 * Config.EXTRA_IMAGES.
 */
public class CameraActivity extends Activity implements CameraView, OnImageReadyListener {

    /**
     * This request code lets onActivityResult tell the capture answer apart from other results.
     */
    private static final int RC_CAPTURE = 2000;
    private final CameraModule cameraModule = new DefaultCameraModule();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing before any setResult makes the caller receive RESULT_CANCELED.
        if (!CameraHelper.checkCameraAvailability(this)) {
            finish();
            return;
        }
        Config config = getIntent().getParcelableExtra(Config.EXTRA_CONFIG);
        startActivityForResult(cameraModule.getCameraIntent(this, config), RC_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result for any other request, ends the screen without a
        // result.
        if (requestCode == RC_CAPTURE && resultCode == RESULT_OK) {
            cameraModule.getImage(this, data, this);
        } else {
            finish();
        }
    }

    @Override
    public void onImageReady(List<Image> images) {
        finishPickImages(images);
    }

    @Override
    public void finishPickImages(List<Image> images) {
        // A null or empty list leaves the result unset, which means RESULT_CANCELED.
        // putParcelableArrayListExtra needs an ArrayList, so the list is wrapped in one.
        if (images != null && !images.isEmpty()) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Config.EXTRA_IMAGES, new ArrayList<>(images)));
        }
        finish();
    }
}
