package com.albelix.agreements;

import java.util.Date;

/** One of the member's agreements, as listed on MFAgreementsListActivity. */
public class MFAgreement {
    public String externalAgreementId;
    public String name;
    public Date agreedDate;

    public String getExternalAgreementId() {
        return externalAgreementId;
    }

    @Override
    public String toString() {
        return name;
    }
}
