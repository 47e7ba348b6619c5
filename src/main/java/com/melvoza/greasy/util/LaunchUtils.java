/*
 * Opens the system settings page for this app, with a package: URI built from the calling
 * activity's package name.
 */
package com.melvoza.greasy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system pages for the app (written from its caller, app/input2/InputBar's settings action).
 */
public final class LaunchUtils {

  private LaunchUtils() {
  }

  /** This app's page in the system settings, where its permissions are granted. */
  public static void launchAppDetailsSetting(Activity activity) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
    // Throws ActivityNotFoundException if no activity on the device handles the settings action.
    activity.startActivity(intent);
  }
}
