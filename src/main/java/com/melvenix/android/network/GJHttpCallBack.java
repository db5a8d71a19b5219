/*
 * Result callback for HttpManager requests, where id is the number that putHttpEngine returned.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;

public interface GJHttpCallBack<T> {
    void onSuccess(int id, T packet);

    void onFail(int id, T packet, AbsException exception);
}
