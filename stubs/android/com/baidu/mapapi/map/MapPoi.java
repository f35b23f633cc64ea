// Stand-in for the Baidu map SDK: a place label tapped on the map (the placeholder map shows none).
package com.baidu.mapapi.map;

/**
 * This stub's MapPoi has no members, unlike the Baidu SDK's, which gives the tapped label's name
 * and position.
 */
public class MapPoi {
}
