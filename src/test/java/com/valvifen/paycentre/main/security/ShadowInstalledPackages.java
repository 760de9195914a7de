/*
 * Makes getPackageGids throw NameNotFoundException for a package that is not installed, and return
 * an empty gid array for one that is.
 */
package com.valvifen.paycentre.main.security;

import android.content.pm.PackageManager.NameNotFoundException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** getPackageGids as Android answers it: NameNotFoundException for a package that isn't installed. */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowInstalledPackages extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected int[] getPackageGids(String packageName) throws NameNotFoundException {
        // getPackageInfo does the lookup and throws for an unknown name; its result is not needed.
        getPackageInfo(packageName, 0);
        return new int[0];
    }
}
