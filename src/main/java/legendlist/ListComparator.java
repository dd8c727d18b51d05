package legendlist;

import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders the Legend activity list: kind 1 sorts the sections (sites or activity types) by name,
 * kind 0 the activities of a section by start time, then title.
 */
public final class ListComparator implements Comparator<Object> {
    public final int kind;

    public ListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 1) {
            return text(((LegendActivitySection) a).getName()).compareToIgnoreCase(text(((LegendActivitySection) b).getName()));
        }
        LegendScheduleItem first = (LegendScheduleItem) a;
        LegendScheduleItem second = (LegendScheduleItem) b;
        Date one = first.getStartTime();
        Date two = second.getStartTime();
        if (one != null && two != null && !one.equals(two)) {
            return one.compareTo(two);
        }
        return text(first.getTitle()).compareToIgnoreCase(text(second.getTitle()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
