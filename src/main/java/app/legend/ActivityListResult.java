package app.legend;

public class ActivityListResult {
}
