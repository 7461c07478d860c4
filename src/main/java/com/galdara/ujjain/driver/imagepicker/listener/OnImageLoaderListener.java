/*
 * Image-load result callback: success delivers images and folders together, failure passes the
 * Throwable.
 */
package com.galdara.ujjain.driver.imagepicker.listener;

import com.galdara.ujjain.driver.imagepicker.model.Folder;
import com.galdara.ujjain.driver.imagepicker.model.Image;

import java.util.List;

public interface OnImageLoaderListener {

	void onImageLoaded(List<Image> images, List<Folder> folders);

	void onFailed(Throwable throwable);

}
