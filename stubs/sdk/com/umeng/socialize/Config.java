// Stand-in for Umeng U-Share's com.umeng.socialize.Config (the share back-flow statistics switch).
package com.umeng.socialize;

public class Config {
    public static boolean isloadUrl = false;
}
