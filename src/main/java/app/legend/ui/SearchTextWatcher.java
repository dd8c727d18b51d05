package app.legend.ui;

public class SearchTextWatcher {
}
