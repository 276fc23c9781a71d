/* Stand-in for an obfuscated android-logging-log4j LogConfigurator (f.a.a.a.a.b) that exists in no published artifact. */
package f.a.a.a.a;

import m.a.b.j_2;
import m.a.b.l_2;

public class b {
	private j_2 rootLevel = j_2.k;
	private String fileName;

	/** root level */
	public void u(j_2 level) { rootLevel = level; }
	/** file name */
	public void o(String name) { fileName = name; }
	/** level of one logger (not kept apart here) */
	public void r(String logger, j_2 level) { }
	/** file pattern */
	public void p(String pattern) { }
	/** max file size */
	public void t(long size) { }
	/** max backups */
	public void s(int count) { }
	/** also to logcat */
	public void q(boolean logcat) { }
	/** reset on start */
	public void v(boolean reset) { }

	/** applies the configuration */
	public void a() {
		l_2.rootLevel = rootLevel;
		l_2.file = fileName;
	}
}
