/* Stand-in for an obfuscated log4j Logger (m.a.b.l) that exists in no published artifact: appends lines to the file set by f.a.a.a.a.b. */
package m.a.b;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class l_2 {

	/** the log file; null until a configurator sets it */
	public static volatile String file;
	public static volatile j_2 rootLevel = j_2.k;
	private final String tag;

	private l_2(String tag) {
		this.tag = tag;
	}

	public static l_2 w(String tag) {
		return new l_2(tag);
	}

	private synchronized void log(j_2 level, String msg, Throwable t) {
		if (file == null || level.level < rootLevel.level) {
			return;
		}
		StringWriter text = new StringWriter();
		text.append('[').append(level.name).append("][").append(tag).append("] ").append(String.valueOf(msg)).append('\n');
		if (t != null) {
			t.printStackTrace(new PrintWriter(text));
		}
		synchronized (l_2.class) {
			try (FileWriter out = new FileWriter(file, true)) {
				out.write(text.toString());
			} catch (Exception ignored) {
			}
		}
	}

	public void e(String msg) { log(j_2.k, msg, null); }
	public void f(String msg) { log(j_2.f, msg, null); }
	public void g(String msg, Throwable t) { log(j_2.f, msg, t); }
	public void o(String msg) { log(j_2.h, msg, null); }
	public void u(String msg) { log(j_2.h, msg, null); }
	public void v(String msg, Throwable t) { log(j_2.h, msg, t); }
	public void y(String msg) { log(j_2.k, msg, null); }
}
