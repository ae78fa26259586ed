// Stand-in for the ICBC pay SDK's ThirdPayReq: a PayReq paid through WeChat or Alipay, with its client
// type.
package com.icbc.paysdk.model;

public class ThirdPayReq extends PayReq {

	private String clientType;

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
}
