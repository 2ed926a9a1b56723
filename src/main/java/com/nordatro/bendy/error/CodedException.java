package com.nordatro.bendy.error;

/**
 * A checked exception that carries an IabResult. Its message is taken from that IabResult.
 */
public final class CodedException extends Exception {

	IabResult error;

	private CodedException(IabResult error) {
		this(error, null);
	}

	public CodedException(int errorCode, String message) {
		this(new IabResult(errorCode, message));
	}

	/**
	 * innerException may be null and then becomes a null cause.
	 */
	private CodedException(IabResult error, Exception innerException) {
		super(error.message, innerException);

		this.error = error;
	}

	public CodedException(int errorCode, String message, Exception innerException) {
		this(new IabResult(errorCode, message), innerException);
	}

	public final IabResult getError() {
		return error;
	}
}
