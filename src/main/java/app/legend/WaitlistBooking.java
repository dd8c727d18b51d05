package app.legend;

public class WaitlistBooking {
}
