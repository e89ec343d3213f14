/*
 * Reports as a bit whether automation signs appear: a non-empty JVM property named appium, or a
 * non-empty value for either of two Android system properties read by reflection.
 */
package sale.clear.behavior.android.collectors.automation;

import sale.clear.behavior.android.helpers.ConverterHelper;
import sale.clear.behavior.android.helpers.StringHelper;

public class AutomationDetector {
    private static String getProperty(String name) {
        // Reads the JVM system property, not the Android one.
        return System.getProperty(name);
    }

    /**
     * Reads an Android system property; one that is unset reads as empty.
     */
    private static String getSystemProperty(String name) {
        try {
            // SystemProperties.get is static, so invoke gets a null receiver; a reflective failure
            // yields null, which the caller's isNotNullOrEmpty check treats as absent.
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, name);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean hasAppiumProperty() {
        String property = getProperty("appium");
        return property != null && !property.isEmpty();
    }

    private static boolean hasAutomationRelatedProperty() {
        // Any value counts here; Android reads an empty property as unset.
        String[] keys = {"ro.build.characteristics", "ro.test_harness"};
        boolean found = false;
        // Stops at the first key that has a value.
        for(String key: keys) {
            if(StringHelper.isNotNullOrEmpty(getSystemProperty(key))) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static String isAutomationToolDetected() {
        // Both checks run before combining, so neither is skipped.
        boolean appium = hasAppiumProperty();
        boolean others = hasAutomationRelatedProperty();
        // The combined flag is turned into ConverterHelper.ToBit's value and returned in string
        // form.
        return String.valueOf(ConverterHelper.ToBit(appium || others));
    }
}
