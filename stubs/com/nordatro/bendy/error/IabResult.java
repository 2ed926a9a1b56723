/*
 * Part of the stand-in for the store's in-app billing (see IabHelper): the outcome of a billing
 * call, a response code (0 is success) and its message.
 */
package com.nordatro.bendy.error;

public final class IabResult {

    final int response;
    final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
