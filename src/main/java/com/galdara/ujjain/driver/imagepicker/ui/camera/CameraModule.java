/*
 * Builds a capture Intent from a Config, then getImage turns the returned data Intent into Images
 * for an OnImageReadyListener.
 */
package com.galdara.ujjain.driver.imagepicker.ui.camera;

import android.content.Context;
import android.content.Intent;

import com.galdara.ujjain.driver.imagepicker.model.Config;

public interface CameraModule {

	Intent getCameraIntent(Context context, Config config);

	void getImage(Context context, Intent data, OnImageReadyListener imageReadyListener);

}
