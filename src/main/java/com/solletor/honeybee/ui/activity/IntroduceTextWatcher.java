/*
 * Keeps SetShopIntroduceActivity's remaining-character counter in step with the shop introduction
 * text field.
 */
package com.solletor.honeybee.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class IntroduceTextWatcher implements TextWatcher {

    private CharSequence previousText;

    final SetShopIntroduceActivity activity;

    IntroduceTextWatcher(final SetShopIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
        previousText = s;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // The count is 40 minus the current length after each edit, so 12 characters shows 28;
        // text longer than 40 gives a negative number because nothing clamps it.
        int left = 40
                - editable.length();
        activity.countText.setText(left + "");
    }
}
