/*
 * Stand-in for the ShareSDK framework (cn.sharesdk.framework.ShareSDK). Sharing goes through
 * Android's own share chooser (see OnekeyShare), so there is no SDK to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
