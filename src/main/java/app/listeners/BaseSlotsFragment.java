/*
 * Empty BaseFragment subclass that the slot list fragment extends.
 */
package app.listeners;

import com.albelix.utils.BaseFragment;

public class BaseSlotsFragment extends BaseFragment {}
