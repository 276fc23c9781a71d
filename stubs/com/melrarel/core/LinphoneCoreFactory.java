/* Stand-in for the vendor's linphone media core (native, not on Maven Central): creates the core. */
package com.melrarel.core;

public class LinphoneCoreFactory {

	private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactory();
	public boolean debugMode;
	public String debugTag;

	public static LinphoneCoreFactory instance() {
		return INSTANCE;
	}

	public void setDebugMode(boolean enable, String tag) {
		debugMode = enable;
		debugTag = tag;
	}

	public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, String userConfig, String factoryConfig,
			Object userData, Object context) throws LinphoneCoreException {
		LinphoneCore core = new LinphoneCore();
		listener.globalState(core, LinphoneCore.GlobalState.GlobalOn, "Ready");
		return core;
	}
}
