/*
 * Each subclass passes one Build field and the substrings to look for. check() returns true at the
 * first substring found in the field. It returns false when none is found or when the list of
 * substrings is empty.
 */
package sale.clear.behavior.android.collectors.emulator;

import sale.clear.behavior.android.helpers.StringHelper;

/**
 * Matches one Build field, ignoring case, against parts of the values that emulators report.
 */
public abstract class BuildFieldEmulator implements IBuildEmulator {
    private final String mValue;
    private final String[] mEmulatorValues;

    protected BuildFieldEmulator(final String value, final String... emulatorValues) {
        mValue = value;
        mEmulatorValues = emulatorValues;
    }

    @Override
    public boolean check() {
        for (final String emulatorValue : mEmulatorValues) {
            if (StringHelper.ContainsIgnoreCase(mValue, emulatorValue)) {
                return true;
            }
        }
        return false;
    }
}
