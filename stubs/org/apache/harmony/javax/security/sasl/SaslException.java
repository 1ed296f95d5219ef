package org.apache.harmony.javax.security.sasl;

import java.io.IOException;

/**
 * Replacement of the Apache Harmony SASL exception that asmack (the Android build of Smack)
 * shipped because Android has no javax.security.sasl. Smack 4.0.7 throws
 * javax.security.sasl.SaslException, which is an IOException too; IMPConnection only names this
 * type in a throws clause.
 */
public class SaslException extends IOException {

	private static final long serialVersionUID = 1L;

	public SaslException(String detail) {
		super(detail);
	}

	public SaslException(String detail, Throwable ex) {
		super(detail, ex);
	}
}
