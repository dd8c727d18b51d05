/*
 * Turns a press on a session list button into a no-argument callback. The callback hands the
 * stored presentable to the view model's onListButtonClicked and returns Unit.
 */
package com.albelix.v2.sessions.ui.subviews;

import com.albelix.v2.sessions.model.SessionListItemPresentable;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions;

import kotlin.Unit;

public final class ListButtonClickLambda implements en.a_2 {
    public final SessionListItemPresentable $presentable;
    public final int switching_field;
    public final SessionsViewModelActions viewModel;

    public ListButtonClickLambda(SessionsViewModelActions viewModel, SessionListItemPresentable presentable, int switchingField) {
        this.switching_field = switchingField;
        this.viewModel = viewModel;
        this.$presentable = presentable;
    }

    @Override
    public final Object invoke() {
        // The 0 case and every other switching_field value make the same onListButtonClicked call
        // with the same presentable, so the stored number does not change what happens.
        switch (this.switching_field) {
            case 0:
                this.viewModel.onListButtonClicked(this.$presentable);
                return Unit.INSTANCE;
            default:
                this.viewModel.onListButtonClicked(this.$presentable);
                return Unit.INSTANCE;
        }
    }
}
