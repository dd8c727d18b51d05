package app.legend;

public class ScheduleUpdate {
}
