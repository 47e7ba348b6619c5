// Stand-in for MobTools' FakeActivity: a page the Mob SDKs show inside their own screens; none of those screens exists here, so show() opens nothing.
package com.mob.tools;

import android.content.Context;
import android.content.Intent;

public class FakeActivity {
    public void show(Context context, Intent intent) {
    }
}
