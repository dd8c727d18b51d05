package app.legend;

public class LegendAuthRequest {
}
