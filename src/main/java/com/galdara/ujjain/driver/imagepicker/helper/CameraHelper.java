package com.galdara.ujjain.driver.imagepicker.helper;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galdara.ujjain.driver.R;

/** Helper methods to deal with camera */
public class CameraHelper {

	/** Checks if device has camera. Notifies user if there is no camera */
	public static boolean checkCameraAvailability(Context context) {

		// Availability here means some installed app can handle an image-capture intent; a device
		// with a camera but no such app still counts as unavailable.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		boolean isCameraAvailable = intent.resolveActivity(context.getPackageManager()) != null;

		if (!isCameraAvailable) {
			context = context.getApplicationContext();
			Toast.makeText(context, context.getString(R.string.imagepicker_error_no_camera), Toast.LENGTH_LONG).show();
		}
		return isCameraAvailable;
	}

}
