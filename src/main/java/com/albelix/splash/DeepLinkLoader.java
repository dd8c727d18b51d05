/*
 * Applies a deep link to the ModuleLoaderActivity that the StartupCallback's source must be, since
 * run casts it without checking. It copies the link into the activity's fields. If a module id can
 * be parsed, it asks the activity to load that module's info; if not, it opens an empty Module
 * with clearTop set.
 */
package com.albelix.splash;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;

import app.adapter.StartupCallback;

public final class DeepLinkLoader implements Runnable
{
    public final StartupCallback host;
    public final DeepLinkInfo info;

    public DeepLinkLoader( StartupCallback host, DeepLinkInfo deepLinkInfo )
    {
        this.host = host;
        info = deepLinkInfo;
    }

    @Override
    public final void run( )
    {
        StartupCallback host = this.host;
        ModuleLoaderActivity activity = (ModuleLoaderActivity) host.source;
        activity.deepLinkInfo = info;
        activity.deepLinkParam = info.getAppUrl( );
        activity.moduleId = DeepLinkIntentFactory.parseModuleId( activity.deepLinkParam );
        if( activity.moduleId != null )
        {
            activity.loadAction = ModuleLoaderActivity.LoadAction.LoadModuleInfo;
            activity.startLoading( );
        }
        else
        {
            activity.deepLinkInfo.clearTop = true;
            activity.openModule( new Module( ), activity.deepLinkInfo,
                    activity.sourceInfo, true );
        }
    }
}
