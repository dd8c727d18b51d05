package app.legend;

public class AnalyticsContext {
}
