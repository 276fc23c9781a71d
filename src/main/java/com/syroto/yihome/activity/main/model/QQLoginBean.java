/*
 * Model that declares no members of its own and relies entirely on what BaseInfo provides.
 */
package com.syroto.yihome.activity.main.model;

import com.syroto.yihome.http.model.BaseInfo;

public class QQLoginBean extends BaseInfo {
}
