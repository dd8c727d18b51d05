package app.legend;

public class AddToCartResult {
}
