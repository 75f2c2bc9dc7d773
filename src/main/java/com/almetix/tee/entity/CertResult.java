/*
 * Adds certificate bytes and a separate length to the status code, storing both as given.
 */
package com.almetix.tee.entity;

public class CertResult extends BaseResult {

	public byte[] cert;

	public int certLen;

	public byte[] getCert() {
		return cert;
	}

	public int getCertLen() {
		return certLen;
	}

	public CertResult(int resultCode, byte[] cert, int certLen) {
		super(resultCode);
		this.cert = cert;
		this.certLen = certLen;
	}

}
