/*
 * Callback notified with the current list of selected Image objects.
 */
package com.galdara.ujjain.driver.imagepicker.listener;

import com.galdara.ujjain.driver.imagepicker.model.Image;

import java.util.List;

public interface OnImageSelectionListener {

	void onSelectionUpdate(List<Image> images);

}
