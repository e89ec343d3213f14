/*
 * Shortens an app package name into a compact code, and strips common filler words from app names.
 * getValueFormatted splits the package on single dots and joins three pieces: the first letter of
 * every part but the last, a dash when there is more than one part, and the last part stripped of
 * lowercase vowels and non-word characters plus the count of characters removed.
 */
package sale.clear.behavior.android.collectors.apps.formatters;

import java.util.Locale;

public final class ApplicationPackageFormatter {
    private static String getApplicationNameLastPart(String[] splitAppName) {
        int lastIndex = splitAppName.length - 1;
        String lastPart = splitAppName[lastIndex];
        // Uppercase vowels and underscores survive the strip; "myapp" becomes "mypp", and the
        // removed count 1 is appended, giving "mypp1".
        lastPart = lastPart.replaceAll("[aeiou]|\\W", "");
        int missingChars = splitAppName[lastIndex].length() - lastPart.length();
        lastPart += missingChars;
        return lastPart;
    }

    private static String getFirstValuesOfApplicationPackages(String[] splitAppName) {
        StringBuilder sb = new StringBuilder();
        int lastIndex = splitAppName.length - 1;
        for (int i = 0; i < lastIndex; i++) {
            String firstChar = splitAppName[i].replaceAll("\\W|_", "");
            // A part left empty after the strip makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            sb.append(firstChar.charAt(0));
        }

        return sb.toString();
    }

    private static String getSeparator(String[] splitAppName) {
        return splitAppName.length > 1 ? "-" : "";
    }

    public static String getValueFormatted(String applicationPackage) {
        // A dot followed by another dot is not a split point, so "a..b" gives ["a.", "b"];
        // "com.example.myapp" ends as "ce-mypp1", and "launcher" with no dot ends as "lnchr3".
        String[] splitAppName = applicationPackage.split("\\.(?!\\.)");
        String name = getFirstValuesOfApplicationPackages(splitAppName);
        String separator = getSeparator(splitAppName);
        String last = getApplicationNameLastPart(splitAppName);
        return name + separator + last;
    }

    public static String removeCommonAppNameWords(String appName) {
        // Locale.ROOT keeps lowercasing independent of the device language; "application" and
        // "appdata" come before "app" in the alternation so they are removed whole, e.g.
        // "MyAppView" becomes "my".
        return appName.toLowerCase(Locale.ROOT).replaceAll("application|view|appdata|app|wrapper", "");
    }
}
