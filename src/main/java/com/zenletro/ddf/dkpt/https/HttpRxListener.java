/*
 * Callback that receives a parsed result, a success flag and an int method code.
 */
package com.zenletro.ddf.dkpt.https;

public interface HttpRxListener<T> {
    void httpResponse(T t, boolean success, int method);
}
