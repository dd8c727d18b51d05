package com.albelix.myfitapplib.model.gs;

/**
 * How a payment page ended, as the payment screen hands it back ("status" of its result).
 */
public enum RequestStatus {
    SUCCESS("success"),
    FAILED("failed"),
    ABORTED("aborted");

    private final String text;

    RequestStatus(String text) {
        this.text = text;
    }

    public String getToString() {
        return text;
    }

    /** The status of its text; FAILED when the text names none. */
    public static RequestStatus getFromString(String text) {
        for (RequestStatus status : values()) {
            if (status.text.equalsIgnoreCase(text)) return status;
        }
        return FAILED;
    }
}
