package app.legend;

public class SlotsResponse {
}
