/*
 * Handles the picture-upload reply: the progress dialog is closed and the JSON parsed. On errcode
 * 0 the image path and file id are returned under result code 144 and an uploaded toast shows;
 * otherwise the errmsg is toasted. UploadPicActivity finishes in both cases, so a failed upload
 * returns without this result.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.UploadPicEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class UploadPicResponseListener implements Response.Listener<JSONObject> {
    private final UploadPicActivity activity;

    UploadPicResponseListener(UploadPicActivity uploadPicActivity) {
        activity = uploadPicActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        activity.exitProgressDialog();
        UploadPicEntity uploadPicRes = activity.gsonParser.fromJson(response.toString(), UploadPicEntity.class);
        if (uploadPicRes.getErrcode() == 0) {
            String imgPath = uploadPicRes.getData().getImg_path();
            String fileId = uploadPicRes.getData().getFile_id();
            Intent intent = new Intent();
            intent.putExtra("intent_img_path", imgPath);
            intent.putExtra("intent_file_id", fileId);
            // The caller gets the values under the extras intent_img_path and intent_file_id.
            activity.setResult(144, intent);
            activity.showToastRes(R.string.have_upload);
        } else {
            activity.showToast(uploadPicRes.getErrmsg());
        }
        activity.finish();
    }
}
