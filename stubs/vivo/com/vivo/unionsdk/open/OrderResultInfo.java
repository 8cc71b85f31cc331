/*
 * Stand-in for vivo's union SDK (a sign-in and billing service, served by no registry here):
 * only what VivoSDK calls. See stubs/ in the README.
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String transNo;

    OrderResultInfo(String transNo) {
        this.transNo = transNo;
    }

    public String getTransNo() {
        return transNo;
    }
}
