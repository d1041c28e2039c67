package com.quavevo.mykaliBusiness.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.quavevo.mykaliBusiness.GroupImageUplode;
import com.quavevo.mykaliBusiness.PhotoOptionsSelectionActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Takes a picture from the source picked on GroupImageUplode (result 3001: 11 camera, 22 gallery)
 * or PhotoOptionsSelectionActivity (result 3000: 1 camera, 2 gallery): the caller hands the chooser's
 * result to onChoice, which opens the camera or the gallery with the choice as request code, then
 * hands that result to picture, which gives the Bitmap; toBase64 makes the JPEG text the web
 * service takes.
 */
public class PictureChooser {

	/** The longest side of a picture sent to the web service. */
	static final int MAX_SIZE = 400;

	/** Opens the camera or the gallery for the chosen source; false when nothing was chosen. */
	public static boolean onChoice(Activity activity, int resultCode, Intent data) {
		if (data == null || (resultCode != GroupImageUplode.ADD_MORE_FLAG1 && resultCode != PhotoOptionsSelectionActivity.ADD_MORE_FLAG)) {
			return false;
		}
		int choice = data.getIntExtra("result", 0);
		if (choice == GroupImageUplode.TAKE_PHOTO1 || choice == PhotoOptionsSelectionActivity.TAKE_PHOTO) {
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), choice);
			return true;
		}
		if (choice == GroupImageUplode.YOUR_PHOTO1 || choice == PhotoOptionsSelectionActivity.YOUR_PHOTO) {
			Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
			gallery.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(gallery, "Select Picture"), choice);
			return true;
		}
		return false;
	}

	/** True for the request codes onChoice starts the camera or the gallery with. */
	public static boolean isPictureRequest(int requestCode) {
		return requestCode == GroupImageUplode.TAKE_PHOTO1 || requestCode == GroupImageUplode.YOUR_PHOTO1
				|| requestCode == PhotoOptionsSelectionActivity.TAKE_PHOTO || requestCode == PhotoOptionsSelectionActivity.YOUR_PHOTO;
	}

	/**
	 * The picture the camera (its "data" thumbnail) or the gallery (the content it points at)
	 * returned, scaled down to MAX_SIZE; null when there is none.
	 */
	public static Bitmap picture(Activity activity, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || !isPictureRequest(requestCode)) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
				bitmap = (Bitmap) data.getExtras().get("data");
			} else if (data.getData() != null) {
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
		} catch (Exception e) {
			Log.e("TTT", "picture " + e);
		}
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
		}
		return bitmap;
	}

	/** The picture as Base64 JPEG text, "" for none. */
	public static String toBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
