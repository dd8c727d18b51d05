/*
 * Handles a result in one of two ways, chosen by kind. Kind 0 ignores the accepted value and
 * writes requestCode through the session's preference editor under a fixed key. Any other kind
 * reads target as a conversation list fragment and posts a DispatchRunnable carrying the accepted
 * conversation to that fragment's UI thread. The type of target must match kind, or the cast
 * throws ClassCastException.
 */
package app.session;

import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.DispatchRunnable;

import java.util.function.Consumer;

import app.conversations.data.ConversationEntity;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final int requestCode;


    public ResultConsumer(int requestCode, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public final void accept(Object objOuter) {
        switch(this.kind) {
            case 0:
                AppSession session = (AppSession)this.target;
                int code = this.requestCode;
                session.getPreferenceEditor().putInt("SHARED_PREFERENCE_PC_DELETE_MESSAGE_REQUEST", code);
                break;
            default:
                ConversationListFragment fragment = (ConversationListFragment)this.target;
                ConversationEntity entity = (ConversationEntity)objOuter;
                // Nothing is dispatched when the fragment has no activity or the result is null.
                if (fragment.getActivity() != null && entity != null) {
                    fragment.getActivity().runOnUiThread(new DispatchRunnable(fragment, this.requestCode, entity, 0));
                }
        }
    }
}
