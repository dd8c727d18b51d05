/*
 * Accepts a file only when its bare name, not its path, matches the whole pattern, so with
 * cpu[0-9]+ "cpu0" passes and "cpufreq" does not.
 */
package app.concurrent;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class PatternFileFilter
        implements FileFilter {
    public final Pattern pattern;

    public PatternFileFilter(final Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(final File file) {
        return this.pattern.matcher(file.getName()).matches();
    }
}
