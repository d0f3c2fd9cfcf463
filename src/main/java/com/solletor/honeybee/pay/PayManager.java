/*
 * Runs an Alipay payment off the calling thread and posts the result string to the given handler
 * as a message with what set to 1. PayTask.pay blocks until the payment ends, so each call starts
 * its own thread.
 */
package com.solletor.honeybee.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: 在新线程中调用PayTask, 结果以 Message(what=1, obj=结果串) 发给handler
 */
public class PayManager {

    private static final int SDK_PAY_FLAG = 1;

    private final Activity activity;
    private final Handler handler;

    public PayManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(final String payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo);
                Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
