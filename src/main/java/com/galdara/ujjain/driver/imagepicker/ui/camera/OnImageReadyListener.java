/*
 * Callback that receives the Image list produced from camera data.
 */
package com.galdara.ujjain.driver.imagepicker.ui.camera;

import com.galdara.ujjain.driver.imagepicker.model.Image;

import java.util.List;

public interface OnImageReadyListener {

	void onImageReady(List<Image> image);
}
