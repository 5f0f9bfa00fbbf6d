package com.peldavel.mobileapp.podcastplayer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import timber.log.Timber;

/**
 * Validates that the calling package is authorized to browse the media service.
 */
public class PackageValidator {

  /**
   * Check if a caller is allowed to browse this service
   *
   * @param context    context
   * @param callingPkg calling media application package name
   * @param callingUid calling app id
   * @return true if access is granted, false otherwise
   */
  public static boolean isCallerAllowed(Context context,
                                        String callingPkg,
                                        int callingUid) {

    // Always allow calls from the framework and the app itself.
    if (Process.SYSTEM_UID == callingUid || Process.myUid() == callingUid) {
      return true;
    }

    if (isSignedByPlatform(context, callingPkg)) {
      return true;
    }

    PackageInfo packageInfo = getPackageInfo(context, callingPkg);

    if (packageInfo == null) {
      return false;
    }

    if (packageInfo.signatures.length != 1) {
      Timber.w("Caller does not have exactly one signature certificate!");
      return false;
    }

    // The one certificate must be this app's own.
    PackageInfo ownPackageInfo = getPackageInfo(context, context.getPackageName());
    return ownPackageInfo != null && ownPackageInfo.signatures != null && ownPackageInfo.signatures.length > 0
        && ownPackageInfo.signatures[0].equals(packageInfo.signatures[0]);
  }

  /**
   * GEt package info
   * @param context Context
   * @param packageName package name
   * @return PackageInfo
   */
  public static PackageInfo getPackageInfo(Context context, String packageName) {

    PackageManager packageManager = context.getPackageManager();

    try {
      return packageManager.getPackageInfo(packageName,
                                           PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException ex) {
      Timber.w(ex, "Package manager can't find package: ",packageName);
    }

    return null;
  }

  /**
   * Check if package in signed by the android platform
   * @param context Context
   * @param callingPkg package name of the media application
   * @return true or false
   */
  public static boolean isSignedByPlatform(Context context, String callingPkg) {

    PackageInfo platform = getPackageInfo(context,"android");
    if (platform != null && platform.signatures != null && platform.signatures.length != 0) {
      PackageInfo packageInfo = getPackageInfo(context,callingPkg);

      if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
        return platform.signatures[0].equals(packageInfo.signatures[0]);
      }
    }
    return false;
  }

}
