package norrira.com.cn.net;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.google.gson.Gson;

import norrira.com.cn.util.LogMgr;

/**
 * 服务器返回的结果：原始文本，可按 GSON 或 XML 解析成对象，解析失败时返回 null
 */
public class NorriRaAjaxResult {

	public enum ParseType {
		GSON, XML
	}

	private final String result;

	public NorriRaAjaxResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public <T> T read(Class<T> cls, ParseType type) {
		if (result == null) {
			return null;
		}
		try {
			if (type == ParseType.XML) {
				return new Persister().read(cls, result, false);
			}
			return new Gson().fromJson(result, cls);
		} catch (Exception e) {
			LogMgr.showLog("parse " + cls.getSimpleName() + " failed: " + e);
			return null;
		}
	}

	/** 读取第一层的值：tags 为空时按顺序返回第一层的所有值 */
	public Object[] readOnlyLayer(String[] tags, ParseType type) {
		List<Object> values = new ArrayList<Object>();
		try {
			if (type == ParseType.XML) {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(result))).getDocumentElement();
				NodeList children = root.getChildNodes();
				for (int i = 0; i < children.getLength(); i++) {
					Node n = children.item(i);
					if (n.getNodeType() == Node.ELEMENT_NODE && (tags.length == 0 || contains(tags, n.getNodeName()))) {
						values.add(n.getTextContent());
					}
				}
			} else {
				JSONObject json = new JSONObject(result);
				if (tags.length == 0) {
					for (java.util.Iterator<String> keys = json.keys(); keys.hasNext();) {
						values.add(json.opt(keys.next()));
					}
				} else {
					for (String tag : tags) {
						values.add(json.opt(tag));
					}
				}
			}
		} catch (Exception e) {
			LogMgr.showLog("readOnlyLayer failed: " + e);
			return null;
		}
		return values.toArray();
	}

	private static boolean contains(String[] tags, String name) {
		for (String t : tags) {
			if (t.equals(name)) {
				return true;
			}
		}
		return false;
	}
}
