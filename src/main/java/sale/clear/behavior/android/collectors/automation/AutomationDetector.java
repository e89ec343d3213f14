package sale.clear.behavior.android.collectors.automation;

import sale.clear.behavior.android.helpers.ConverterHelper;

public class AutomationDetector {
    private static String getProperty(String name) {
        return System.getProperty(name);
    }

    /**
     * Reads JVM system properties, not Android build properties.
     */
    private static boolean hasAppiumProperty() {
        String property = getProperty("appium");
        return property != null && !property.isEmpty();
    }

    private static boolean hasAutomationRelatedProperty() {
        // Any value counts here, even an empty one, unlike the appium check.
        String[] keys = {"ro.build.characteristics", "ro.test_harness"};
        boolean found = false;
        for(String key: keys) {
            if(getProperty(key) != null) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static String isAutomationToolDetected() {
        boolean appium = hasAppiumProperty();
        boolean others = hasAutomationRelatedProperty();
        // Reported as a one-character bit string rather than a boolean.
        return String.valueOf(ConverterHelper.ToBit(appium || others));
    }
}
