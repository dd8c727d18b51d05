/*
 * Immutable holder of three float settings with value semantics. equals compares each field with
 * Float.compare, so NaN equals NaN while 0.0f and -0.0f differ. hashCode combines all three
 * fields, and copy builds a new instance.
 */
package config;

import unnamed.ComposeHelpers;

public final class Config {
    public final float xMax;
    public final float floatingTimeCoeff;
    public final float sizeCoeff;

    public Config(float xMax, float floatingTimeCoeff, float sizeCoeff) {
        this.xMax = xMax;
        this.floatingTimeCoeff = floatingTimeCoeff;
        this.sizeCoeff = sizeCoeff;
    }

    /**
     * Every value must be given, so copy behaves exactly like the constructor.
     */
    public final Config copy(float xMax, float floatingTimeCoeff, float sizeCoeff) {
        return new Config(xMax, floatingTimeCoeff, sizeCoeff);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Config)) {
            return false;
        }
        Config config = (Config) o;
        if (Float.compare(this.xMax, config.xMax) != 0) {
            return false;
        }
        if (Float.compare(this.floatingTimeCoeff, config.floatingTimeCoeff) != 0) {
            return false;
        }
        return Float.compare(this.sizeCoeff, config.sizeCoeff) == 0;
    }

    @Override
    public String toString() {
        return "Config(xMax=" + this.xMax + ", floatingTimeCoeff=" + this.floatingTimeCoeff + ", sizeCoeff=" + this.sizeCoeff + ')';
    }

    @Override
    public final int hashCode() {
        // Starts from xMax's hash times 31, folds in floatingTimeCoeff through
        // ComposeHelpers.combineFloatHash with a further 31, and adds sizeCoeff's hash last.
        return Float.hashCode(this.sizeCoeff) + ComposeHelpers.combineFloatHash(this.floatingTimeCoeff, Float.hashCode(this.xMax) * 31, 31);
    }
}
