package app.legend;

public class PaymentFlashEvent {
}
