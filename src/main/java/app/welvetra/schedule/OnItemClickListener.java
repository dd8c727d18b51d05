package app.welvetra.schedule;

public class OnItemClickListener {
}
