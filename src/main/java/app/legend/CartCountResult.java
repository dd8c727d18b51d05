package app.legend;

public class CartCountResult {
}
