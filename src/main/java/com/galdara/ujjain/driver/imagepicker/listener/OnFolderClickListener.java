/*
 * Callback receiving the Folder a user clicks in the picker.
 */
package com.galdara.ujjain.driver.imagepicker.listener;

import com.galdara.ujjain.driver.imagepicker.model.Folder;

public interface OnFolderClickListener {

	void onFolderClick(Folder folder);

}
