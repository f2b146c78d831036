// Stand-in for AMap navigation's AMapNaviLocation: only named by a listener; the stand-in engine follows no position while navigating.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
