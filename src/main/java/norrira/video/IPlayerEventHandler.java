/*
 * Callbacks a player uses to report errors, video size, network failure and play state.
 */
package norrira.video;

public interface IPlayerEventHandler {
	public void playerError(int error);
	public void playerFixedSize(int height, int width);
	public void playerNetworkError();
	public void playerPlaying();
	public void playerStopped();
}
