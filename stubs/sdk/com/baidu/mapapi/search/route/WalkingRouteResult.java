// Stand-in for the Baidu search SDK's WalkingRouteResult (the app never asks for walking routes).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
