package app.legend;

public class OrderItemRequest {
}
