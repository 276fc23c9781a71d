/*
 * Stand-in for afinal's running request (net.tsz.afinal.http.HttpHandler): stop() cancels a download.
 */
package net.tsz.afinal.http;

public class HttpHandler<T> {

	volatile boolean stopped;

	public void stop() {
		stopped = true;
	}

	public boolean isStop() {
		return stopped;
	}
}
