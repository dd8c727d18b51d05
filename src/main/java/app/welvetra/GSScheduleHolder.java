package app.welvetra;

public class GSScheduleHolder {
}
