/*
 * Composable content that shows one text value from an AppointmentDetailsViewModel: kind 0 shows
 * the message and any other kind the title. Both branches read the change flags from the second
 * argument and pass them through one guard. When the guard allows it, the value is read from the
 * view model and handed to Text. Otherwise the branch takes the else path and draws no text.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;

import com.albelix.v2.appointments.viewmodel.AppointmentDetailsViewModel;

import kotlin.Unit;

public final class AppointmentTextContent implements en.e {

    public final AppointmentDetailsViewModel viewModel;
    /**
     * Selects the branch in invoke. 0 reads getMessage(), and every other value reads getTitle().
     */
    public final int kind;

    public AppointmentTextContent(AppointmentDetailsViewModel appointmentDetailsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = appointmentDetailsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                int changedFlags = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The guard gets bit 0 and a test on the low two bits, and a value of 2 is the
                // only case passed as false. For example, flags 6 give 6 & 3 = 2 and false, while
                // flags 7 give 3 and true.
                if (composerImpl.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    final int traceFlag = b0_2.a;
                    String message = this.viewModel.getMessage();
                    // A null message is shown as an empty string rather than passed on to Text.
                    if (message == null) {
                        message = "";
                    }
                    // Only the text is supplied. The default mask 262142 has bits 1 through 17
                    // set, so every parameter after the text keeps its default and the zeros and
                    // nulls are ignored.
                    TextKt.Text_Nvy7gAk(message, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 262142);
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            default:
                int changedFlags2 = (Integer) obj2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                if (composerImpl2.S(changedFlags2 & 1, (changedFlags2 & 3) != 2)) {
                    final int traceFlag2 = b0_2.a;
                    String title = this.viewModel.getTitle();
                    // Same null-to-empty fallback as the message branch, applied to the title.
                    if (title == null) {
                        title = "";
                    }
                    TextKt.Text_Nvy7gAk(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl2, 0, 0, 262142);
                } else {
                    composerImpl2.U();
                }
                return Unit.INSTANCE;
        }
    }
}
