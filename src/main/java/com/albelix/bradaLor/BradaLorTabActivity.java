package com.albelix.bradaLor;

import android.os.Bundle;

import androidx.fragment.app.a_2;
import androidx.fragment.app.u0_2;

import dispatch.PlayListTabFragment;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

import parcel.ParcelUtils;

public class BradaLorTabActivity extends BaseActivity {
    public String bradaLorId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // eventType is set before super.onCreate so the base class sees MODULE_OPEN when it
        // handles creation.
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        if (getModule() != null) setTitle(getModule().name);

        // The module's own shop front id takes priority; the intent extra is used only when there
        // is no module or it gives null.
        if (((BradaLorModule) getModule()) != null) {
            bradaLorId = ((BradaLorModule) getModule()).getBradaLorId();
        }

        if (this.bradaLorId == null) {
            try {
                this.bradaLorId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException unused) {
            }
        }

        setContentView(R.layout.activity_tabs);
        // The fragment is added only on first creation; after a restore the fragment manager
        // brings back the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            u0_2 supportFragmentManager = i();
            a_2 transaction = new a_2(supportFragmentManager);
            PlayListTabFragment newInstance = new PlayListTabFragment();
            // bradaLorId is set as a plain field, not in the arguments bundle, so it is not there
            // when the system recreates the fragment.
            newInstance.bradaLorId = bradaLorId;
            Bundle bundle = new Bundle();
            bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.toParcelable(BradaLorModule.class, getModule()));
            // SourceInfo is optional; when it is null the fragment gets the module only.
            if (sourceInfo != null) {
                bundle.putParcelable("SourceInfo_PARCEL_KEY", ParcelUtils.toParcelable(SourceInfo.class, sourceInfo));
            }
            newInstance.U(bundle);
            transaction.k(R.id.default_content_fragment, newInstance, "PlayListTabFragmentName");
            transaction.f();
        }
        AppUtils.setPortraitOnly(this, true);
        setupToolbar();
    }
}
