/*
 * Holds a trainer's identity and roles, and stores the signed-in trainer as a JSON string in
 * shared preferences under one key per account ID of the current club. getJson reads and parses
 * that entry. getFromLocalStore builds a Trainer from it, and getTrainerFromLocalStore builds a
 * staff ExternalUser from it. Each field is taken on its own, so a missing key leaves only that
 * field unset. updateLocalStore writes the entry and remove blanks it, and both do nothing when
 * there is no current club account ID. The permission checks look for role strings loaded from the
 * JSON permissions array.
 */
package com.albelix.trainer.model;

import app.session.AppSession;

import club.Club;
import users.ExternalUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trainer {
    public static final String PARCEL_KEY = "TRAINER_PARCEL_KEY";
    public static final String PARCEL_RESULT_KEY = "TRAINER_PARCEL_RESULT_KEY";

    private String id;
    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private ArrayList<String> roles;

    public Trainer() {
        super();
    }

    /**
     * Returns null whenever getJson does. The JSON keys it expects are lowercase, such as
     * firstname and lastname.
     */
    public static Trainer getFromLocalStore() {
        JSONObject json = getJson();
        if (json != null) {
            Trainer trainer = new Trainer();
            // Each field has its own try block, so one missing key does not stop the rest. For
            // example, JSON with only id and username gives a Trainer whose names, password and
            // roles are null.
            try {
                trainer.setId(json.getString("id"));
            } catch (JSONException e) {
            }

            try {
                trainer.setFirstName(json.getString("firstname"));
            } catch (JSONException e) {
            }

            try {
                trainer.setLastName(json.getString("lastname"));
            } catch (JSONException e) {
            }

            try {
                trainer.setUsername(json.getString("username"));
            } catch (JSONException e) {
            }

            try {
                trainer.setPassword(json.getString("password"));
            } catch (JSONException e) {
            }

            try {
                // The permissions array becomes the roles list. If the array is missing, or any
                // element cannot be read, setRoles is skipped, roles stays null, and every
                // permission check returns false.
                JSONArray roles = json.getJSONArray("permissions");
                ArrayList<String> roleStrings = new ArrayList<String>();
                for (int i = 0; i < roles.length(); i++) {
                    roleStrings.add(roles.getString(i));
                }
                trainer.setRoles(roleStrings);
            } catch (JSONException e) {
            }

            return trainer;
        } else {
            return null;
        }
    }

    public static JSONObject getJson() {
        Club club = AppSession.getInstance().getCurrentClub();
        // Without a current club or its account ID there is no key to read, so the method returns
        // null. Different accounts keep separate entries.
        if (club == null || club.getAccountId() == null) {
            return null;
        }
        // The key is the fixed prefix plus the account ID. An absent key reads as an empty string.
        String val = AppSession.getInstance().getPrefs().getString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + club.getAccountId(), "");
        // An empty value is what an absent key and remove both leave, and it is treated as no
        // stored trainer.
        if (val.length() > 0) {
            JSONObject json = null;
            try {
                // A value that does not parse as a JSON object also gives null.
                json = new JSONObject(val);
            } catch (JSONException e) {
                // error parsing stored value
                return null;
            }
            return json;
        } else {
            return null;
        }
    }

    public static ExternalUser getTrainerFromLocalStore() {
        JSONObject json = getJson();
        if (json != null) {
            // Maps the stored JSON onto a staff ExternalUser: id becomes the token and username
            // becomes the email. Keys that are missing are skipped one at a time.
            ExternalUser result = new ExternalUser().withProviderType("staff");

            try {
                result = result.withToken(json.getString("id"));
            } catch (JSONException e) {
            }

            try {
                result = result.withFirstName(json.getString("firstname"));
            } catch (JSONException e) {
            }

            try {
                result = result.withLastName(json.getString("lastname"));
            } catch (JSONException e) {
            }

            try {
                result = result.withEmail(json.getString("username"));
            } catch (JSONException e) {
            }

            try {
                result = result.withPassword(json.getString("password"));
            } catch (JSONException e) {
            }

            return result;
        } else {
            return null;
        }
    }

    // Method for Remove Shared Prefs
    public static void remove() {
        Club club = AppSession.getInstance().getCurrentClub();
        if (club == null || club.getAccountId() == null) {
            return;
        }
        // The entry is overwritten with an empty string rather than deleted, which getJson then
        // reports as nothing stored.
        AppSession.getInstance().getPrefsEditor().putString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + club.getAccountId(), "");
        AppSession.getInstance().getPrefsEditor().commit();
    }

    public static void updateLocalStore(JSONObject json) {
        Club club = AppSession.getInstance().getCurrentClub();
        if (club == null || club.getAccountId() == null) {
            return;
        }
        // json must not be null, because its toString() result is what gets stored.
        AppSession.getInstance().getPrefsEditor().putString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + club.getAccountId(), json.toString());
        AppSession.getInstance().getPrefsEditor().commit();
    }

    public boolean hasStartStreamPermission() {
        // This is an exact, case-sensitive match on the role string, and it returns false when
        // roles is null.
        return roles!=null && roles.contains("ROLE_SCHEDULE_BROADCASTER");
    }

    public boolean hasAppAdminPermission() {
        return roles!=null && roles.contains("ROLE_SCHEDULE_APPADMIN");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ArrayList<String> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<String> roles) {
        this.roles = roles;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
