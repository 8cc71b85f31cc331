/*
 * Stand-in for vivo's union SDK (a sign-in and billing service, served by no registry here):
 * only what VivoSDK calls. See stubs/ in the README.
 */
package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pay request; the stand-in keeps each field under its setter's name.
 */
public class VivoPayInfo {
    public final Map<String, String> fields;

    private VivoPayInfo(Map<String, String> fields) {
        this.fields = fields;
    }

    public static class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        public Builder setAppId(String appId) {
            fields.put("appId", appId);
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            fields.put("cpOrderNo", cpOrderNo);
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            fields.put("extInfo", extInfo);
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            fields.put("notifyUrl", notifyUrl);
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            fields.put("orderAmount", orderAmount);
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            fields.put("productDesc", productDesc);
            return this;
        }

        public Builder setProductName(String productName) {
            fields.put("productName", productName);
            return this;
        }

        public Builder setBalance(String balance) {
            fields.put("balance", balance);
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            fields.put("vipLevel", vipLevel);
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            fields.put("roleLevel", roleLevel);
            return this;
        }

        public Builder setParty(String party) {
            fields.put("party", party);
            return this;
        }

        public Builder setRoleId(String roleId) {
            fields.put("roleId", roleId);
            return this;
        }

        public Builder setRoleName(String roleName) {
            fields.put("roleName", roleName);
            return this;
        }

        public Builder setServerName(String serverName) {
            fields.put("serverName", serverName);
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            fields.put("vivoSignature", vivoSignature);
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(fields);
        }
    }
}
