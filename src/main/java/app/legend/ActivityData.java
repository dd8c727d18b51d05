package app.legend;

public class ActivityData {
}
