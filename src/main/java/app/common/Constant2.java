package app.common;

import intercom.connection.BaseProtocol;

public class Constant2 {

    /** 信令包同步头，与报文头魔数相同：D1 D2 D5 */
    public static final byte[] SYNC_HEADER_TAG_BYTES = BaseProtocol.headerMagic;
}
