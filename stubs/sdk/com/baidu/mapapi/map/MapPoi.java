// Stand-in for the Baidu map SDK's MapPoi (a point of interest tapped on the base map). The stand-in
// map has no base map, so none is ever produced; only the type is needed.
package com.baidu.mapapi.map;

public final class MapPoi {

	MapPoi() {
	}
}
