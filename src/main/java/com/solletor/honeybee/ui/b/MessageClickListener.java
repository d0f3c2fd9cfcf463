/*
 * Callback for a tap on a message, receiving the message's list position.
 */
package com.solletor.honeybee.ui.b;

public interface MessageClickListener {

    void onMessageClick(int position);
}
