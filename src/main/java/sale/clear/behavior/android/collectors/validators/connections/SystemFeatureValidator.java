/*
 * Wraps hasSystemFeature for a single PackageManager FEATURE name, so feature checks go through
 * one object built once from the package manager.
 */
package sale.clear.behavior.android.collectors.validators.connections;

import android.content.pm.PackageManager;

/**
 * True when the system has the feature.
 */
public class SystemFeatureValidator {
    private final PackageManager mPackageManager;

    public SystemFeatureValidator(final PackageManager packageManager) {
        mPackageManager = packageManager;
    }

    public boolean isValid(final String feature) {
        return mPackageManager.hasSystemFeature(feature);
    }
}
