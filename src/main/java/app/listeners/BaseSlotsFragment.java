package app.listeners;

import com.albelix.mfClass.BaseModuleFragment;

/**
 * Shared base for slot fragments, with no members of its own.
 */
public class BaseSlotsFragment extends BaseModuleFragment {}
