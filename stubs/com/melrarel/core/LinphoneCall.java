/* Stand-in for the vendor's linphone media core (native, not on Maven Central): a call and its states. */
package com.melrarel.core;

public class LinphoneCall {

	public static class State {
		public static final State Idle = new State("Idle");
		public static final State Connected = new State("Connected");
		public static final State CallEnd = new State("CallEnd");
		private final String name;

		private State(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
