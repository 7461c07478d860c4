/*
 * Callbacks to close the image picker or return to folders.
 */
package com.galdara.ujjain.driver.imagepicker.listener;

public interface OnBackAction {
	void onFinishImagePicker();
	void onBackToFolder();
}
