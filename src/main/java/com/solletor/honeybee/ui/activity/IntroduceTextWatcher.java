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
    public void beforeTextChanged(final CharSequence charSequence, final int i,
                                  final int i1, final int i2) {
        previousText = charSequence;
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i,
                              final int i1, final int i2) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        int left = 40
                - editable.length();
        activity.countText.setText(left + "");
    }
}
