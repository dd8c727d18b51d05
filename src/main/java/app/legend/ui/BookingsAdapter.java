package app.legend.ui;

public class BookingsAdapter {
}
