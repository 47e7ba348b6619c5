/*
 * Keeps the app singleton's shared activityStack in step with activity lifecycles: each instance
 * is added in onCreate after the superclass call and removed in onDestroy.
 */
package com.melvoza.greasy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GreasyApp.getInstance().activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final GreasyApp app = GreasyApp.getInstance();
        if (!this.isDestroyed()) {
            this.finish();
        }
        app.activityStack.remove(this);
    }
}
