/*
 * Modal loading dialog using the MyProgressDialog style and layout_pro_dialog layout. show()
 * builds it centered and not cancelable by an outside touch, but does not display it.
 */
package com.solletor.honeybee.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.solletor.honeybee.R;

public class LoadingDialog extends Dialog {

    private Context mContext;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);

    }

    public LoadingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public static LoadingDialog show(Context context) {
        LoadingDialog mLoadingDialog = new LoadingDialog(context, R.style.MyProgressDialog);
        mLoadingDialog.setContentView(R.layout.layout_pro_dialog);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = mLoadingDialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        return mLoadingDialog;
    }

    /**
     * Left empty, so window focus changes do not reach Dialog's own handling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }


    public LoadingDialog setMessage(String strMessage) {
        // Returns this for chaining; the text changes only once the content view holding
        // tv_pro_content exists.
        TextView tvMsg = (TextView) findViewById(R.id.tv_pro_content);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }

}
