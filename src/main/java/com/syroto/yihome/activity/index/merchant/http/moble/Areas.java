package com.syroto.yihome.activity.index.merchant.http.moble;

import java.io.Serializable;

/**
 * 类别（id、名称）
 */
public class Areas implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
