/* Stand-in for an obfuscated log4j Level class (m.a.b.j) that exists in no published artifact. */
package m.a.b;

public class j_2 {
	public static final j_2 f = new j_2("ERROR", 3);
	public static final j_2 h = new j_2("INFO", 1);
	public static final j_2 k = new j_2("ALL", 0);

	public final String name;
	public final int level;

	private j_2(String name, int level) {
		this.name = name;
		this.level = level;
	}
}
