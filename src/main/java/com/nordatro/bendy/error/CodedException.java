package com.nordatro.bendy.error;

/**
 * A checked exception that carries an IabResult. Its message is taken from that IabResult.
 */
public final class CodedException extends Exception {

	IabResult error;

	private CodedException(IabResult error) {
		this(error, null);
	}

	public CodedException(int iErrorCode, String strMsg) {
		this(new IabResult(iErrorCode, strMsg));
	}

	/**
	 * innerException may be null and then becomes a null cause.
	 */
	private CodedException(IabResult error, Exception innerException) {
		super(error.message, innerException);

		this.error = error;
	}

	public CodedException(int iErrorCode, String strMsg, Exception innerException) {
		this(new IabResult(iErrorCode, strMsg), innerException);
	}

	public final IabResult getError() {
		return error;
	}
}
