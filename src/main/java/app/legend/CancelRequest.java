package app.legend;

public class CancelRequest {
}
