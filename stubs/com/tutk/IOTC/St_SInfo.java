/* Stand-in for the TUTK IOTC SDK (native P2P library, not on Maven Central): session info. */
package com.tutk.IOTC;

public class St_SInfo {
	/** 0 P2P, 1 relay, 2 LAN */
	public byte Mode;
}
