/*
 * Single-method callback that receives the finished result of an asynchronous call.
 */
package com.dornemex.eas.eclite.ui.async;

public interface AsynCallback<T> {
    void callback(T result);
}
