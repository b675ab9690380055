/*
 * Holds connection settings in Info together with a Version object. Info groups an IM host and
 * port, a domain, a download URL, a phpApi address and a wap address, each with a getter and
 * setter. Both classes print their contents in toString.
 */
package com.cysalio.bean;

import com.cysalio.bean.xml.Version;

public class Distributor {

    private Info infoMap;
    private Version versionInfo;

    public Info getInfoMap() {
        return infoMap;
    }

    public void setInfoMap(Info infoMap) {
        this.infoMap = infoMap;
    }

    public Version getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(Version versionInfo) {
        this.versionInfo = versionInfo;
    }

    public static class Info {

        private String imHost;
        /**
         * Defaults to 0 when never set, while the string fields default to null.
         */
        private int imPort;
        private String domain;
        private String downloadUrl;
        private String phpApi;
        private String wap;

        public String getPhpApi() {
            return phpApi;
        }

        public void setPhpApi(String phpApi) {
            this.phpApi = phpApi;
        }

        public String getWap() {
            return wap;
        }

        public void setWap(String wap) {
            this.wap = wap;
        }

        public String getImHost() {
            return imHost;
        }

        public void setImHost(String imHost) {
            this.imHost = imHost;
        }

        public int getImPort() {
            return imPort;
        }

        public void setImPort(int imPort) {
            this.imPort = imPort;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        /**
         * Prints fields in a different order from their declaration; unset strings show as 'null'
         * inside the quotes.
         */
        @Override
        public String toString() {
            return "Info{" +
                    "imHost='" + imHost + '\'' +
                    ", phpApi='" + phpApi + '\'' +
                    ", imPort=" + imPort +
                    ", domain='" + domain + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", wap='" + wap + '\'' +
                    '}';
        }
    }

    /**
     * Both infoMap and versionInfo must be set first, since each toString is called directly and a
     * null field throws NullPointerException.
     */
    @Override
    public String toString() {
        return "Distributor{" +
                "infoMap=" + infoMap.toString() +
                ", versionInfo=" + versionInfo.toString() +
                '}';
    }
}
