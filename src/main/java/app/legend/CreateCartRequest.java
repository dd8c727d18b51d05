package app.legend;

public class CreateCartRequest {
}
