/*
 * Launch screen that turns its intent into a LoadAction and acts on it. onCreate reads the module
 * id, deep-link text, source info and data URI into public fields, picks the action and calls
 * startLoading. startLoading then sends a universal-link ApiRequest, requests module info for
 * moduleId, or opens MainActivity. DeepLinkLoader writes the same fields and calls startLoading
 * again, so these fields are state shared between the two classes.
 */
package com.albelix.splash;

import api.ApiRequest;

import android.content.Intent;
import android.os.Bundle;

import com.albelix.home.MainActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.utils.SourceInfo;

import org.parceler.Parcels;

import app.adapter.StartupCallback;

import app.dispatch.CallbackAdapter;

public class ModuleLoaderActivity extends BaseActivity
{
    public enum LoadAction
    {
        LoadUniversalLink,
        LoadModuleInfo,
        LoadAppConfig,
        OpenDeepLink,
        None
    }

    public Long moduleId = null;
    public String deepLinkParam = null;
    public DeepLinkInfo deepLinkInfo = null;
    public SourceInfo sourceInfo = null;
    public String universalLink = null;
    public LoadAction loadAction = LoadAction.None;

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.module_loader_activity );
        getSupportActionBar( ).setTitle( getString( R.string.app_name ) );
        AppUtils.setupToolbar( this, Boolean.TRUE );
        initViews( );
        showProgress( );
        // getLongExtra returns 0 when the extra is missing, so moduleId holds 0L rather than null
        // until a deep link replaces it.
        moduleId = getIntent( ).getLongExtra( "MODULE_ID_PARCEL_KEY", 0L );
        deepLinkParam = getIntent( ).getStringExtra( "DEEP_LINK_PARCEL_KEY" );
        sourceInfo = (SourceInfo) Parcels.unwrap( getIntent( ).getParcelableExtra( "SourceInfo_PARCEL_KEY" ) );
        // Without a parcelled SourceInfo, one is built from the plain extras; a type of 0, which
        // is also the default when SOURCE_TYPE is absent, leaves it null.
        if( sourceInfo == null )
        {
            int type = getIntent( ).getIntExtra( "SOURCE_TYPE", 0 );
            String id = getIntent( ).getStringExtra( "SOURCE_ID" );
            if( type != 0 )
            {
                sourceInfo = new SourceInfo( type, id );
            }
        }
        if( deepLinkParam != null )
        {
            // The parsed id replaces the extra; when parsing yields null, loadAction stays None
            // and startLoading opens MainActivity.
            moduleId = DeepLinkIntentFactory.parseModuleId( deepLinkParam );
            if( moduleId != null )
            {
                loadAction = LoadAction.LoadModuleInfo;
            }
        }
        else if( deepLinkParam == null )
        {
            try
            {
                // getData returns null when no URI was sent, so toString throws and the catch
                // leaves loadAction at None.
                universalLink = getIntent( ).getData( ).toString( );
                if( AppUtils.isSharingUrl( universalLink ) )
                {
                    sourceInfo = new SourceInfo( 2, universalLink );
                }
                loadAction = LoadAction.LoadUniversalLink;
            }
            catch( NullPointerException e )
            {
                // the intent carries no data URI
            }
        }
        startLoading( );
    }

    @Override
    public final void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        intent.getExtras( );
        // Only the stored intent is replaced; the fields read in onCreate are not recomputed here.
        setIntent( intent );
    }

    public final void openMainActivity( )
    {
        Intent intent = new Intent( this, MainActivity.class );
        // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity becomes its
        // only screen and back does not return here.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity( intent );
        this.overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
        finish( );
    }

    public final void startLoading( )
    {
        switch( loadAction )
        {
            case LoadUniversalLink:
                ApiRequest request = new ApiRequest( new StartupCallback( this, 29 ), 17, (byte) 0 );
                request.putStringParam( "url", universalLink );
                request.execute( );
                break;
            case LoadModuleInfo:
                if( moduleId == null )
                {
                    openMainActivity( );
                }
                new ApiRequest( new CallbackAdapter( this, 13 ), moduleId ).execute( );
                break;
            case OpenDeepLink:
                break;
            case LoadAppConfig:
            case None:
            default:
                openMainActivity( );
        }
    }

}
