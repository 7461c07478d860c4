/*
 * View contract for the camera screen, extending MvpView, that finishes picking with an Image
 * list.
 */
package com.galdara.ujjain.driver.imagepicker.ui.camera;

import com.galdara.ujjain.driver.imagepicker.model.Image;
import com.galdara.ujjain.driver.imagepicker.ui.common.MvpView;

import java.util.List;

public interface CameraView extends MvpView {

	void finishPickImages(List<Image> images);

}
