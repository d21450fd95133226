/* Stand-in for the Kuaiqian fused-pay SDK: the payment request the code fills in. */
package com.kuaiqian.fusedpay.entity;

public class FusedPayRequest {
    private String platform;
    private String mpayInfo;
    private String callbackSchemeId;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setMpayInfo(String mpayInfo) {
        this.mpayInfo = mpayInfo;
    }

    public void setCallbackSchemeId(String callbackSchemeId) {
        this.callbackSchemeId = callbackSchemeId;
    }

    @Override
    public String toString() {
        return "FusedPayRequest{platform=" + platform + ", mpayInfo=" + mpayInfo
                + ", callbackSchemeId=" + callbackSchemeId + "}";
    }
}
