/*
 * Wraps the Baidu LocationClient in a lazily created singleton that gets a location and posts it
 * as a JSONObject to a Handler. getInstance builds the client once, using the application context,
 * and rebinds the handler on every call. startLocation begins a request. The listener builds the
 * JSON, sends it with what set to 292, and then stops the client, so each startLocation call
 * delivers one message.
 */
package com.jalsatra.news.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuMapLocUtils {
    /**
     * Created once; later getInstance calls only replace the handler on it.
     */
    private static BaiDuMapLocUtils baiDuMapLocUtils = null;
    private LocationClient mLocationClient = null;
    /**
     * Application context, so the singleton does not keep the Activity or other context passed in.
     */
    private Context context;
    private LocationClientOption option;
    private String mapLocation = null;
    /**
     * Must be non-null by the time a location arrives, because the listener sends to it without a
     * check.
     */
    private Handler handler = null;

    /**
     * Registers the listener and applies the options before anyone can call startLocation, so the
     * first start already uses this configuration.
     */
    private BaiDuMapLocUtils(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener());
        initLocation();
    }

    public static BaiDuMapLocUtils getInstance(Context context, Handler handler) {
        // The second null check inside the lock stops two threads from both building an instance.
        // The context argument is only used on the first call; later contexts are ignored.
        if (baiDuMapLocUtils == null) {
            synchronized (BaiDuMapLocUtils.class) {
                if (baiDuMapLocUtils == null) {
                    baiDuMapLocUtils = new BaiDuMapLocUtils(context, handler);
                }
            }
        }
        // The location goes to the newest caller's handler.
        baiDuMapLocUtils.handler = handler;
        return baiDuMapLocUtils;
    }


    private void initLocation() {
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's own coordinate system, so the latitude and longitude in the result are
        // in that system.
        option.setCoorType("bd09ll");
        // A span of 0 sets no repeating interval. Together with stopLocation in the listener, this
        // gives one result per start.
        int span = 0;
        option.setScanSpan(span);
        // The address, location description and POI list are requested here. Without these
        // options, getAddrStr, getLocationDescribe and getPoiList in the listener are not filled.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    public void startLocation() {
        mLocationClient.start();
    }

    public void stopLocation() {
        mLocationClient.stop();
    }

    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Built fresh for each callback, so each message carries its own object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("time", location.getTime());
                jsonObject.put("code", location.getLocType());
                jsonObject.put("latitude", location.getLatitude());
                // The key is spelled lontitude, and handlers reading the JSON must use that exact
                // spelling.
                jsonObject.put("lontitude", location.getLongitude());
                jsonObject.put("radius", location.getRadius()); // 单位：米
                // Only GPS and network results add address fields. Offline and error results add
                // only a describe text, and any other type code adds nothing extra, so receivers
                // must rely on code to tell the outcome.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// gps定位结果
                    jsonObject.put("speed", location.getSpeed()); // 单位：公里每小时
                    jsonObject.put("satellite", location.getSatelliteNumber());// 卫星数目
                    jsonObject.put("height", location.getAltitude());// 海拔高度 单位：米
                    jsonObject.put("direction", location.getDirection());// 方向
                    jsonObject.put("addr", location.getAddrStr());
                    jsonObject.put("describe", "gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    jsonObject.put("operationers", location.getOperators());// 运营商信息
                    jsonObject.put("direction", location.getDirection());// 方向
                    jsonObject.put("addr", location.getAddrStr());
                    jsonObject.put("describe", "网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    jsonObject.put("describe", "离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    jsonObject.put("describe", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    jsonObject.put("describe", "网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    jsonObject.put("describe", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                jsonObject.put("locationdescribe", location.getLocationDescribe());// 位置语义化信息
                List<Poi> list = location.getPoiList();// POI数据
                JSONArray jsonArray = new JSONArray();
                // When getPoiList returns null, poilist is sent as an empty array.
                if (list != null) {
                    for (Poi p : list) {
                        JSONObject poiObject = new JSONObject();
                        poiObject.put("poiId", p.getId());
                        poiObject.put("poiName", p.getName());
                        poiObject.put("poiRank", p.getRank());
                        jsonArray.put(poiObject);
                    }
                }
                jsonObject.put("poilist", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("BaiduLocationApiDem", jsonObject.toString());
            Message message = new Message();
            // 定位结果消息
            message.what = 292;
            message.obj = jsonObject;
            handler.sendMessage(message);
            // Stopping after the first callback means a new fix needs another startLocation call.
            stopLocation();
        }
    }

}
