// Selection listener roles that R8 merged into SelectionListener (app/locationfinder/SelectionListener.java)
// in the first commit: androidx.preference DropDownPreference's spinner (1), appcompat's list popup (2)
// and SearchView's suggestions (any other kind). The libraries provide them, so this file stays out
// of the build (build/excluded/locations-clubs-web-settings.txt); SelectionListener keeps the distance spinner (0).
package app.locationfinder;

final class SelectionListenerLibraryRoles {
    void onItemSelected(int kind, Object target, int i) {
        switch (kind) {
            case 1:
                DropDownPreference dropDownPreference = (DropDownPreference) this.target;
                // A negative position means nothing is selected, and the value is stored only when
                // it differs from the current one.
                if (i >= 0) {
                    String charSequence = dropDownPreference.f0[i].toString();
                    if (!charSequence.equals(dropDownPreference.g0)) {
                        dropDownPreference.a(charSequence);
                        dropDownPreference.C(charSequence);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                PopupHolder popupHolder = (PopupHolder) this.target;
                if (i != -1) {
                    ListPopup listPopup = popupHolder.popup;
                    if (listPopup != null) {
                        listPopup.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((SearchView) this.target).o(i);
                return;
        }
    }
}
