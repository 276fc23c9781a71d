/*
 * Singleton protocol that differs from BaseProtocol only in its deviceId, set to
 * ByteConstants.codeThree; building the body and header is inherited.
 */
package app.protocol;

import app.config.ByteConstants;
import intercom.connection.BaseProtocol;

/**
 * Description: Video surveillance
 */
public class MonitorProtocol extends BaseProtocol {

    public static synchronized MonitorProtocol getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final MonitorProtocol instance = new MonitorProtocol();
    }

    private MonitorProtocol() {
        deviceId = ByteConstants.codeThree;
    }
}
