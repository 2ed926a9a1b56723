/*
 * A checked exception with an optional detail message and no added state.
 */
package com.nordatro.bendy.error;

public final class SimpleException extends Exception {

	public SimpleException() {
	}

	public SimpleException(String detailMessage) {
		super(detailMessage);
	}

}
