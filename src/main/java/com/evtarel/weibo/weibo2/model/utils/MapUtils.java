/*
 * Computes an approximate flat-plane distance in meters between two [latitude, longitude] points
 * and says whether a car park id has WiFi data.
 */
package com.evtarel.weibo.weibo2.model.utils;

public class MapUtils {

    /**
     * 计算两点间的距离 单位为米
     * @param pointA 点A [ latitude, longitude ]
     * @param pointB 点B [ latitude, longitude ]
     * @return 两点间的直线距离,如果有一个数组长度不是2则返回-1
     */
    public double getDistance( double[] pointA , double[] pointB )
    {
        double result = -1;
        if ( pointA.length == 2 && pointB.length == 2 )
        {
            double mLatLonValue = 111319.49079327358; //经纬度与米的换算关系
            double mDifLat = Math.abs(pointA[0]-pointB[0])*mLatLonValue;
            // Scales the longitude gap by the cosine of the mean latitude, then takes the
            // hypotenuse. For [0,0] and [0,1] this gives 0 and 111319.49 × cos 0, about 111319 m.
            double mDifLon = Math.abs(pointA[1] - pointB[1]) * mLatLonValue * Math.cos(Math.toRadians((pointA[0] + pointB[0]) / 2));
            result = Math.sqrt( mDifLat*mDifLat + mDifLon*mDifLon);
        }
        return result;
    }

    /**
     * Only carparkid 2 returns true; every other value returns false.
     */
    public static boolean hasWiFiData(int carparkid) {
        boolean result = false;
        switch (carparkid) {
            case 2:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
