// Stand-in for the ICBC pay SDK's ReqErr: a request that could not be handled.
package com.icbc.paysdk.model;

public class ReqErr {

	private final String errorType;

	public ReqErr(String errorType) {
		this.errorType = errorType;
	}

	public String getErrorType() {
		return errorType;
	}

	@Override
	public String toString() {
		return "ReqErr [errorType=" + errorType + "]";
	}
}
