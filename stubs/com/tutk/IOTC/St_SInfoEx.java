/* Stand-in for the TUTK IOTC SDK (native P2P library, not on Maven Central): extended session info. */
package com.tutk.IOTC;

public class St_SInfoEx {
	public byte LocalNatType;
	public byte RemoteNatType;
}
