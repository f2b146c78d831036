// Stand-in for AMap navigation's older AMapNaviInfo: only named by a listener that the stand-in engine never feeds with it.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
