package app.listeners;

/**
 * Bottom sheet listener
 */
public interface BottomSheetListener {}
