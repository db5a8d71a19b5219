/*
 * Checked exception that wraps the cause of a failed network request.
 */
package com.melvenix.android.network.exception;

public class AbsException extends Exception {

    public AbsException(Throwable cause) {
        super(cause);
    }
}
