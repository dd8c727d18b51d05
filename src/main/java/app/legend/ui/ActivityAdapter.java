package app.legend.ui;

public class ActivityAdapter {
}
