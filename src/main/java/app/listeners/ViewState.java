/*
 * Plain mutable holder of five public fields with no behaviour; Java defaults apply until they are
 * set.
 */
package app.listeners;

import java.util.HashMap;

public final class ViewState
{
    public HashMap cache;
    public int count;
    public boolean enabled;
    public int index;
    public boolean flag;
}
