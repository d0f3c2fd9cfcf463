/*
 * Gets a picture from the gallery or camera, crops it, and sends it as the shop head image or as a
 * refund picture, depending on the intent_come_from extra. After a 10 ms delay it shows a source
 * dialog handled by PicSourceDialogListener. pickFromGallery starts request 2 and takePhoto starts
 * request 3, and both results feed cropImage, which starts request 4 and gets back a 250 by 250
 * bitmap. StringUtils.bitmapToString turns that bitmap into a string, which is sent through
 * updateShopInfo with code 128 or through submitRefund. photoFile links takePhoto to the camera
 * result.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.solletor.honeybee.app.Constants;
import com.solletor.honeybee.ui.c.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

public class UploadPicActivity extends WebBridgeActivity {

	private LinearLayout backgroundLayout;

	private File photoFile;
	private String comeFrom;
	private Response.ErrorListener errorListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_pic);
		comeFrom = getIntent().getStringExtra("intent_come_from");
		backgroundLayout = (LinearLayout) findViewById(R.id.ll_bg);
		backgroundLayout.setOnClickListener(new UploadPicCloseListener(this));
		errorListener = new UploadPicErrorListener(this);
		showDelayed();
	}

	// shows the picture source dialog after a short delay
	private void showDelayed() {
		// The delay lets onCreate return before UploadPicRunnable runs; a Handler made here posts
		// to the main thread's looper.
		new Handler().postDelayed(new UploadPicRunnable(this), 10);
	}

	final void showSelectDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UploadPicActivity.this);
		dialogBuilder.setItems(R.array.img_select, new PicSourceDialogListener(this));
		AlertDialog selectDialog = dialogBuilder.create();
		// Tapping outside the dialog or pressing back cancels it, and UploadPicCancelListener
		// receives that cancel.
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.setOnCancelListener(new UploadPicCancelListener(this));
		selectDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cases are chosen by requestCode and resultCode is not checked, so an empty gallery
		// return is detected only through a null Intent.
		if (requestCode == 2) {
			if (data != null) {
				Uri uri = data.getData();
				cropImage(uri);
			} else {
				Logger.log("return from gally with nothing");
				this.finish();
			}
		} else if (requestCode == 3) {
			// The camera writes to photoFile instead of returning data, so the Intent is not read
			// here; a null photoFile means no output file was set up, and the screen closes.
			if (isSdCardMounted()) {
				if (photoFile == null) {
					finish();
				} else {
					cropImage(Uri.fromFile(photoFile));
				}
			} else {
				showToastRes(R.string.no_card);
				finish();
			}
		} else if (requestCode == 4) {
			if (data != null) {
				// The crop request asked for return-data, so the cropped bitmap arrives in the
				// data extra.
				Bitmap photo = data.getParcelableExtra("data");
				String imgBase64 = StringUtils.bitmapToString(photo);
				// A comeFrom value other than these two sends nothing and leaves the screen open.
				if ("come_from_shop_img".equals(comeFrom)) {
					super.updateShopInfo(super.getToken(), "", "", imgBase64, 128);
				} else if ("come_from_order".equals(comeFrom)) {
					submitRefund(super.getToken(), imgBase64, "refund");
				}
			} else { // cancel crop
				finish();
			}
			// Runs after both crop outcomes; on the gallery path photoFile is null, and the
			// resulting exception is caught and printed.
			try {
				photoFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void pickFromGallery() {
		Intent getImage = new Intent(Intent.ACTION_PICK);
		getImage.setType("image/*");
		startActivityForResult(getImage, 2);
	}

	public void takePhoto() {
		Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (isSdCardMounted()) {
			// The name comes from Constants, so every capture reuses the same path in external
			// storage.
			photoFile = new File(Environment.getExternalStorageDirectory(), Constants.photoFileName);
			takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		}
		// Without mounted storage no EXTRA_OUTPUT is set, and the request 3 branch then closes the
		// screen.
		startActivityForResult(takePhoto, 3);
	}

	private boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	private void cropImage(Uri uri) {
		// Asks for a square 1:1 crop scaled to 250 by 250 and returned inline as a bitmap, which
		// the request 4 branch reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 4);
	}

	public void submitRefund(String token, String imgBase64, String couponType) {
		super.showProgressDialog();
		UploadPicResponseListener mResponseListener = new UploadPicResponseListener(this);
		JSONObject jo = super.apiService.submitRefund(token, imgBase64, couponType);
		// Unlike the other senders, this passes the activity's error listener rather than
		// defaultErrorListener.
		super.requestManager.send(jo, mResponseListener, errorListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
