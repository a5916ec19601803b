/*
 * Callback pair through which a caller receives either a typed response or an error message
 * string.
 */
package com.cyralio.buibui.http;

public interface RequestListener<T> {
    public void onComplete(T response);

    public void onError(String err);
}
