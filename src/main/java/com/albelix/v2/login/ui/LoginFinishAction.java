/*
 * A callback that finishes the login activity. Kind 0 publishes false to the session's login
 * status stream before finishing. Any other kind sets result code 5 and then finishes.
 */
package com.albelix.v2.login.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.session.AppSession;

public final class LoginFinishAction implements Function0 {
    public final int kind;
    public final MagicLineLoginActivity activity;

    public LoginFinishAction(MagicLineLoginActivity magicLineLoginActivity, int kind) {
        super();
        this.kind = kind;
        this.activity = magicLineLoginActivity;
    }

    @Override
    public final Object invoke() {
        switch(this.kind){
            case 0:
                int initValue = MagicLineLoginActivity.INIT_VALUE;
                // Subscribers to the login status hear false before the activity closes.
                AppSession.getInstance().loginStatusSubject.onNext(Boolean.FALSE);
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                initValue = MagicLineLoginActivity.INIT_VALUE;
                // Logged in: the screen that asked for the log in (request 112) is told so.
                this.activity.setResult(5);
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
