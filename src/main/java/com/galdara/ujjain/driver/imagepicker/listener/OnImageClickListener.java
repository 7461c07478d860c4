/*
 * Image click callback taking view, position and selection state; returns boolean.
 */
package com.galdara.ujjain.driver.imagepicker.listener;

import android.view.View;

public interface OnImageClickListener {

	boolean onImageClick(View view, int position, boolean isSelected);

}
