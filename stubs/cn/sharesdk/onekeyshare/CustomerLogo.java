// Stand-in for ShareSDK's CustomerLogo: one entry of a share panel (label, icon and click listener).
package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public String label;
    public Bitmap logo;
    public View.OnClickListener listener;
}
