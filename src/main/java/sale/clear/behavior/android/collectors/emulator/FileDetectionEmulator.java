/*
 * Tests five fixed paths with File.exists and returns at the first one that exists. It returns
 * false only after all five have been checked and none was found.
 */
package sale.clear.behavior.android.collectors.emulator;

import java.io.File;

/**
 * True when any of the files that emulators ship exists.
 */
public class FileDetectionEmulator implements IBuildEmulator {
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props"
    };

    @Override
    public boolean check() {
        for (final String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
