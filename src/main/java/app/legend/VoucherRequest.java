package app.legend;

public class VoucherRequest {
}
