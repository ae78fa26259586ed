/*
 * Serializable set of values for starting a payment: a client type number plus the interface name,
 * interface version, transaction data, merchant signature message and merchant certificate, all
 * kept as strings. Nothing here checks, encodes or signs them, so each value is handed on exactly
 * as it was set.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 工行支付参数
 */
public class ICBCPayData implements Serializable {

    /**
     * A primitive int, so a client type that was never set reads as 0.
     */
    private int clientType;
    private String interfaceName;
    private String interfaceVersion;
    private String tranData;
    private String merSignMsg;
    private String merCert;

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public String getTranData() {
        return tranData;
    }

    public void setTranData(String tranData) {
        this.tranData = tranData;
    }

    public String getMerSignMsg() {
        return merSignMsg;
    }

    public void setMerSignMsg(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    public String getMerCert() {
        return merCert;
    }

    public void setMerCert(String merCert) {
        this.merCert = merCert;
    }
}
