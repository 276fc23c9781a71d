/*
 * Holds a mall login reply that Simple XML maps from XML into a session, a user and a status, each
 * reached through plain getters and setters.
 */
package norrira.com.cn.zhxq.activity.mall;

import norrira.com.cn.zhxq.bean.CategoryStatusResult;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class MallLoginResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every element here is optional, so a reply missing one leaves that field null instead of
	 * failing to parse.
	 */
	@Element(required = false)
	private MallSessionResult session;
	@Element(required = false)
	private MallUserResult user;

	@Element(required = false)
	private CategoryStatusResult status;

	public MallSessionResult getSession() {
		return session;
	}

	public void setSession(MallSessionResult session) {
		this.session = session;
	}

	public MallUserResult getUser() {
		return user;
	}

	public void setUser(MallUserResult user) {
		this.user = user;
	}

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	/**
	 * Static, so it reads the class constant without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
