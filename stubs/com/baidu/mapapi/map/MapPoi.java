/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi): a point of interest tapped on the map (none are drawn here).
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
