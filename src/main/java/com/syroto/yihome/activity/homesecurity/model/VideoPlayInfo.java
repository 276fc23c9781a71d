/*
 * One entry holding a url and a link string, both read-only through getters.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class VideoPlayInfo extends BaseInfo {

	private static final long serialVersionUID = 1L;
    private String url;
    private String link;

    public String getUrl() {
        return url;
    }
    public String getLink() {
        return link;
    }
}
