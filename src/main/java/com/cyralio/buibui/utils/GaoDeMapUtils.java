/*
 * Requests a single high-accuracy AMap location fix with address lookup, and offers a static
 * great-circle distance helper. startLocaion only starts the request. The result arrives later in
 * mLocationListener, which on success stores latitude and longitude in the instance fields and
 * writes them as strings, along with address strings, into AppSessionEngine, and on failure logs
 * the error code. getLat and getLongt return whatever the listener has stored so far, so they give
 * null until a successful callback has run. getDistance does not use this state.
 */
package com.cyralio.buibui.utils;

import android.app.Application;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GaoDeMapUtils {

    public static final String TAG = GaoDeMapUtils.class.getSimpleName();




    /**
     * Boxed Doubles that remain null until the listener receives a fix with error code 0.
     */
    public Double lat;//纬度
    public Double lont;//经度



    /**
     * Builds a new client on each call and does not keep it in a field. The location is delivered
     * to mLocationListener, not returned.
     */
    public void startLocaion(Application application) {
        //声明AMapLocationClient类对象
        AMapLocationClient mLocationClient = new AMapLocationClient(application);

        //设置定位回调监听器
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // One-shot mode, so the client delivers a single result and stops instead of updating
        // repeatedly.
        mLocationOption.setOnceLocation(true);
//设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
//给定位客户端对象设置定位参数

        mLocationClient.setLocationOption(mLocationOption);
        //启动定位

        mLocationClient.startLocation();





        Log.i("        //启动定位", "================");
    }

    public Double getLat() {
        return lat;
    }
    public Double getLongt() {
        return lont;
    }


    /**
     * Only a non-null result whose error code is 0 updates the fields and the session. Any other
     * code is only logged.
     */
    public AMapLocationListener mLocationListener=new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                if (loc.getErrorCode() == 0) {
                    Log.i(TAG, "当前定位结果来源-----" + loc.getLocationType());//获取当前定位结果来源
                    Log.i(TAG, "纬度 ----------------" + loc.getLatitude());
                    Log.i(TAG, "经度-----------------" + loc.getLongitude());
                    Log.i(TAG, "精度信息-------------" + loc.getAccuracy());
                    Log.i(TAG, "地址-----------------" + loc.getAddress());
                    Log.i(TAG, "国家信息-------------" + loc.getCountry());
                    Log.i(TAG, "省信息---------------" + loc.getProvince());
                    Log.i(TAG, "城市信息-------------" + loc.getCity());
                    Log.i(TAG, "城区信息-------------" + loc.getDistrict());
                    Log.i(TAG, "街道信息-------------" + loc.getStreet());
                    Log.i(TAG, "街道门牌号信息-------" + loc.getStreetNum());
                    Log.i(TAG, "城市编码-------------" + loc.getCityCode());
                    Log.i(TAG, "地区编码-------------" + loc.getAdCode());
                    Log.i(TAG, "当前定位点的信息-----" + loc.getAoiName());

              // Java string concatenation turns a null city, district or street into the text
              // "null". The full address joins the parts with no separator, while AddressQu for
              // city "A" and district "B" is "A,B".
              lat = loc.getLatitude();
              lont = loc.getLongitude();
              AppSessionEngine.setLat(String.valueOf(loc.getLatitude()));
              AppSessionEngine.setLon(String.valueOf(loc.getLongitude()));
              AppSessionEngine.setAddress(loc.getCity()+loc.getDistrict()+loc.getStreet());
              AppSessionEngine.setAddressQu(loc.getCity()+","+loc.getDistrict());

                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo());
                }
            }
        }
    };



    /**
     * Sphere radius in kilometres, so getDistance returns kilometres.
     */
    private static final double EARTH_RADIUS = 6378.137;

    private static double rad(double d) {

        return d * Math.PI / 180.0;

    }

    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {


        double radLat1 = rad(lat1);

        double radLat2 = rad(lat2);
        // Only the two latitudes are tested. A longitude of exactly 0 still yields a real
        // distance.
        if (radLat1 == 0 || radLat2 == 0) return 0;//如果自动定位错误的则距离是0
        double a = radLat1 - radLat2;

        double b = rad(lng1) - rad(lng2);

        // Haversine central angle in radians. For (30,120) to (31,120): a = 1° = 0.0174533 rad and
        // b = 0, so s = 0.0174533, which times the radius gives about 111.3195 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +

                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;

        // Rounds to four decimal places, e.g. 1.23456 becomes 12345.6, rounds to 12346, and
        // divides back to 1.2346.
        s = Math.round(s * 10000) / 10000.0;

        return s;

    }



}
