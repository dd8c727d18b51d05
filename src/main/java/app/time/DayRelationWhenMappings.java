/*
 * Fills the lookup array once, at class load. Labels follow case order, not declaration order, so
 * TODAY has ordinal 1 but label 3. A constant missing at run time is skipped by the
 * NoSuchFieldError catch and keeps label 0, which matches no case.
 */
package app.time;

// Maps DayRelation ordinals to switch case labels.
public abstract class DayRelationWhenMappings {
    public static final int[] $SwitchMap$app$time$DayRelation;

    static {
        int[] mapping = new int[DayRelation.values().length];
        try {
            mapping[DayRelation.BEFORE_TODAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DayRelation.AFTER_TODAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DayRelation.TODAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$time$DayRelation = mapping;
    }
}
