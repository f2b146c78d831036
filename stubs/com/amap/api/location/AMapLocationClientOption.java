// Stand-in for AMap's AMapLocationClientOption: only named as a field type; the client reports every two seconds.
package com.amap.api.location;

public class AMapLocationClientOption {
}
