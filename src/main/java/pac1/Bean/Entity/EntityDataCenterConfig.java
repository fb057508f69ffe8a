/*
 * Holds one data center's connection settings, filled field by field through setters and printed
 * for logs by toString. Nothing here checks or parses the values.
 */
package pac1.Bean.Entity;

/**
 * One data center from datacenter.conf: its name, IP, port and SOCKS proxy.
 */
public class EntityDataCenterConfig {
    private String dataCenterName;
    private String dataCenterIP;
    /**
     * The port is kept as text and never checked to be numeric.
     */
    private String dataCenterNetstormPort;
    private String socksHost;
    private String socksPort;
    /**
     * The flag is set apart from the host and port, so those may be set while the proxy stays off.
     */
    private boolean socksProxyEnable = false;

    public void setDataCenterName(String dataCenterName) {
        this.dataCenterName = dataCenterName;
    }

    public void setDataCenterIP(String dataCenterIP) {
        this.dataCenterIP = dataCenterIP;
    }

    public void setDataCenterNetstormPort(String dataCenterNetstormPort) {
        this.dataCenterNetstormPort = dataCenterNetstormPort;
    }

    public void setSocksHost(String socksHost) {
        this.socksHost = socksHost;
    }

    public void setSocksPort(String socksPort) {
        this.socksPort = socksPort;
    }

    public void setSocksProxyEnable(boolean socksProxyEnable) {
        this.socksProxyEnable = socksProxyEnable;
    }

    @Override
    public String toString() {
        // Prints every field, with "null" for any string never set.
        return "EntityDataCenterConfig [dataCenterName=" + dataCenterName + ", dataCenterIP=" + dataCenterIP + ", dataCenterNetstormPort=" + dataCenterNetstormPort + ", socksHost=" + socksHost + ", socksPort="
                + socksPort + ", socksProxyEnable=" + socksProxyEnable + "]";
    }
}
