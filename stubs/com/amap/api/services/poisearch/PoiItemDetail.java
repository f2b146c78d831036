// Stand-in for the older AMap search's PoiItemDetail: only named by a listener callback that the stand-in search never makes.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
