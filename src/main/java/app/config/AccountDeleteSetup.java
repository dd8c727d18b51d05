/*
 * Reads account-deletion options from a setup JSON object into public fields, after the parent
 * constructor has taken the identity provider id from the same object. A missing or unreadable key
 * leaves its field at its default.
 */
package app.config;

import com.google.gson.Gson;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountDeleteSetup extends IdentityConfig {
 public Boolean accountDeletionEnabled = false;
public Map deleteConfirmationMessage;
public String acknowledgementMessage;
public String deleteButtonTitle;
public String defaultDeleteConfirmationMessage;

  public AccountDeleteSetup(JSONObject setup) {
      super(setup);
      try{
          JSONObject oo = setup.getJSONObject("accountDeletionSettings");
          if (oo != null) {
              try{  accountDeletionEnabled = oo.getBoolean("enableAccountDeletion");   }catch(JSONException e){}
              try{
                  JSONObject mm = oo.getJSONObject("deleteConfirmationMessage");
                  Gson gson = new Gson();
                  // Gson parses the nested object's JSON text into an untyped Map of its entries.
                  deleteConfirmationMessage = gson.fromJson(mm.toString(), Map.class);
              }catch(JSONException e){}
              try{  acknowledgementMessage = oo.getString("acknowledgementMessage");}catch(JSONException e){}
              // Assigned before the lookup so that the resource text remains when
              // deleteButtonTitle is absent.
              deleteButtonTitle= App.currentContext().getString(R.string.delete_account_confirm);
              try {
                  deleteButtonTitle = oo.getString("deleteButtonTitle");
              } catch(JSONException e){}
              // A missing key here throws to the outer catch, which leaves this field null but
              // keeps the fields already set above.
              defaultDeleteConfirmationMessage = oo.getString("defaultDeleteConfirmationMessage");
          }
      }catch(JSONException e){}
    }

}
