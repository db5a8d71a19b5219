package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;

public interface GJHttpCallBack<T> {
    void onSuccess(int Id, T packet);

    void onFail(int Id, T packet, AbsException exception);
}
