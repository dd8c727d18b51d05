/*
 * Applies a recorded TextEdit to the callback's main buffer, backwards for undo and forwards for
 * redo. It then restores the selection saved with that edit and passes a new snapshot of the
 * buffer to updateValue. Both methods clear the buffer's change tracker before replacing any text.
 */
package app.editor.history;

import textfield.BufferSelections;
import textfield.NavActionCallback;
import textfield.TextFieldBuffer;
import textfield.TextSnapshot;

import text.SelectionRange;
import text.SelectionRangeCompanion;

public abstract class UndoRedo {

   public static final void undo(NavActionCallback callback, TextEdit edit) {
      callback.getMainBuffer$foundation_release().getChangeTracker$foundation_release().clearChanges();
      TextFieldBuffer it = callback.getMainBuffer$foundation_release();
      // Undo replaces the span the edit produced, from start to start plus postText length, with
      // preText. For example, start 3, postText "ab" and preText "x" replace 3..5 with "x".
      it.replace(edit.start, edit.start + edit.getPostText().length(), edit.getPreText());
      // selection is packed as start in the high 32 bits and end in the low 32 bits
      long selection = edit.prevSelection;
      SelectionRangeCompanion rangeCompanion = SelectionRange.Companion;
      // For example, (2L << 32) | 5 unpacks to start 2 and end 5.
      BufferSelections.setSelectionCoerced(it, (int)(selection >> 32), (int)(selection & 4294967295L));
      TextSnapshot snapshot = TextFieldBuffer.toSnapshot(callback.getMainBuffer$foundation_release(), 0L, null, null, 15);
      callback.updateValue(callback.getValue$foundation_release(), snapshot, true);
   }

   public static final void redo(NavActionCallback callback, TextEdit edit) {
      callback.getMainBuffer$foundation_release().getChangeTracker$foundation_release().clearChanges();
      TextFieldBuffer it = callback.getMainBuffer$foundation_release();
      // Redo mirrors undo: it replaces start to start plus preText length with postText, then
      // restores postSelection instead of prevSelection.
      it.replace(edit.start, edit.start + edit.getPreText().length(), edit.getPostText());
      long selection = edit.postSelection;
      SelectionRangeCompanion rangeCompanion = SelectionRange.Companion;
      BufferSelections.setSelectionCoerced(it, (int)(selection >> 32), (int)(selection & 4294967295L));
      TextSnapshot snapshot = TextFieldBuffer.toSnapshot(callback.getMainBuffer$foundation_release(), 0L, null, null, 15);
      callback.updateValue(callback.getValue$foundation_release(), snapshot, true);
   }
}
