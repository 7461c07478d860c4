/*
 * Picker screen contract: toggle loading, then show fetched images and folders, an error or an
 * empty state; it can also show a captured image or finish with picked Images.
 */
package com.galdara.ujjain.driver.imagepicker.ui.imagepicker;

import com.galdara.ujjain.driver.imagepicker.model.Folder;
import com.galdara.ujjain.driver.imagepicker.model.Image;
import com.galdara.ujjain.driver.imagepicker.ui.common.MvpView;

import java.util.List;

public interface ImagePickerView extends MvpView {

	void showLoading(boolean isLoading);

	void showFetchCompleted(List<Image> images, List<Folder> folders);

	void showError(Throwable throwable);

	void showEmpty();

	void showCapturedImage();

	void finishPickImages(List<Image> images);

}
