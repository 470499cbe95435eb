// Stand-in for the ICBC pay SDK: billing not available here. A third-party pay request as the
// app's server signed it.
package com.icbc.paysdk.model;

public class ThirdPayReq {
    private String interfaceName;
    private String interfaceVersion;
    private String tranData;
    private String merSignMsg;
    private String merCert;
    private String clientType;

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    /** The order data. */
    public void setTranData(String tranData) {
        this.tranData = tranData;
    }

    /** The merchant's signature over tranData. */
    public void setMerSignMsg(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    /** The merchant's certificate. */
    public void setMerCert(String merCert) {
        this.merCert = merCert;
    }

    /** Which wallet pays: the app sends "23" for WeChat, "24" for Alipay. */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @Override
    public String toString() {
        return "ThirdPayReq{interfaceName=" + interfaceName + ", interfaceVersion=" + interfaceVersion
                + ", clientType=" + clientType + ", tranData=" + tranData + "}";
    }
}
