package app.legend;

public class SlotsRequest {
}
