/*
 * Hosts a single tab fragment for a module. An id is taken first from the module and otherwise
 * from the intent. On a fresh start a new fragment is placed in the content container, with the
 * module and optional source info as parceled arguments. The fragment is created only when
 * savedInstanceState is null, so a recreated activity keeps the fragment the system restored
 * instead of adding a second one.
 */
package com.albelix.bradaLor;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dispatch.BradaLorTabFragment;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

import org.parceler.Parcels;

public class BradaLorTabActivity extends BaseActivity {
    public String bradaLorId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        if (getModule() != null) setTitle(getModule().name);

        // A module of another type would throw ClassCastException here; a null module skips the
        // branch.
        if (((BradaLorModule) getModule()) != null) {
            bradaLorId = ((BradaLorModule) getModule()).getBradaLorId();
        }

        // The intent extra is only a fallback when the module gave no id; if both are missing, the
        // fragment's key stays null.
        if (this.bradaLorId == null) {
            try {
                this.bradaLorId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException unused) {
            }
        }

        setContentView(R.layout.activity_tabs);
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            BradaLorTabFragment newInstance = new BradaLorTabFragment();
            // bradaLorId is set as a plain field, not in the arguments bundle, so it is not there
            // when the system recreates the fragment.
            newInstance.homeScreenKey = bradaLorId;
            Bundle bundle = new Bundle();
            bundle.putParcelable("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, getModule()));
            if (sourceInfo != null) {
                bundle.putParcelable("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
            }
            newInstance.setArguments(bundle);
            // replace drops whatever fragment already sits in the container, and the tag lets this
            // one be looked up by name later.
            transaction.replace(R.id.default_content_fragment, newInstance, "PlayListTabFragmentName");
            transaction.commit();
        }
        AppUtils.setPortraitOnly(this, true);
        setupToolbar();
    }
}
