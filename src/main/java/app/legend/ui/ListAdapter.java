package app.legend.ui;

public class ListAdapter {
}
