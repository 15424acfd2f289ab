/*
 * Checked exception whose message BaseAsyncTask hands to the callback with code "-1".
 */
package com.calvira.sdk.exception;

public class BaseXJException extends Exception {

    public BaseXJException(String message) {
        super(message);
    }
}
