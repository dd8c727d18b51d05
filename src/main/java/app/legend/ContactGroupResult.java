package app.legend;

public class ContactGroupResult {
}
