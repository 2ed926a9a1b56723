package com.nordatro.bendy.error;

/**
 * A checked exception that carries an ErrorInfo. Its message is taken from that ErrorInfo.
 */
public final class CodedException extends Exception {

	ErrorInfo error;

	private CodedException(ErrorInfo error) {
		this(error, null);
	}

	public CodedException(int iErrorCode, String strMsg) {
		this(new ErrorInfo(iErrorCode, strMsg));
	}

	/**
	 * innerException may be null and then becomes a null cause.
	 */
	private CodedException(ErrorInfo error, Exception innerException) {
		super(error.message, innerException);

		this.error = error;
	}

	public CodedException(int iErrorCode, String strMsg, Exception innerException) {
		this(new ErrorInfo(iErrorCode, strMsg), innerException);
	}

	public final ErrorInfo getError() {
		return error;
	}
}
