package com.solletor.honeybee.ui.b;

public interface PairValueListener {

    void onPairChanged(int key, int value);

}
