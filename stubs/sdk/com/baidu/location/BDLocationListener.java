// Stand-in for the Baidu location SDK (com.baidu.location), which is not served: the listener
// the app registers on LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
