/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: the stages of a live view.
 */
package com.videogo.realplay;

public class RealPlayerHelper {
	public enum PlayStage {
		STOP_STAGE, START_STAGE, PLAY_STAGE
	}
}
