package stub;

import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of log in, accounts and profile: identity provider settings and their register
 * and reset-password pages, an account's deletion settings, the email log in's texts, and the
 * member API that the app's MfaApiRequest calls under /sl (profile, log-in validation, email
 * one-time codes, staff log in, account deletion, log out, sync, badges, profile categories, agreements and their cancellation, a door's access requests). Members, staff, providers and badges are state tables: a log-in creates or finds
 * a member, a deletion removes the member's account from what the profile answers later.
 */
public final class AccountRoutes {

    private AccountRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        seed(s);
        Map<String, Object> providers = s.table("identityProviders");
        Map<String, Object> accounts = s.table("accountSettings");
        Map<String, Object> members = s.table("members");
        Map<String, Object> memberTokens = s.table("memberTokens");
        Map<String, Object> staff = s.table("staff");
        Map<String, Object> badges = s.table("badges");
        Map<String, Object> loginSettings = s.table("loginSettings");
        Map<String, Object> emailCodes = s.table("emailCodes");
        Map<String, Object> emailProfiles = s.table("emailProfiles");

        // The provider, as the module that logs in through it.
        s.route("GET", "/proxy/identityProvider/settings/{id}", req -> {
            Object provider = providers.get(req.params.get("id"));
            if (provider == null) return StubServer.Response.error(404, "identity provider not found");
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject(provider.toString())));
        });
        s.route("GET", "/proxy/identityProvider/registerUrl/{id}", req -> providerPage(providers, req, "registerUrl"));
        s.route("GET", "/proxy/identityProvider/resetPasswordUrl/{id}", req -> providerPage(providers, req, "resetPasswordUrl"));

        // An account's settings: account deletion and its default identity provider.
        s.route("GET", "/proxy/AccountPub/account/{id}", req -> {
            Object settings = ofAccount(accounts, req.params.get("id"));
            if (settings == null) return StubServer.Response.error(404, "account not found");
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject(settings.toString())));
        });

        // A log-in token names a member: a new token makes a new member. A log in by email code
        // sends no token but the provider's profile the member picked (externalIdentity,
        // profile): that profile names the member.
        s.route("POST", "/sl/user/validate/login", req -> {
            String token = req.header("token");
            JSONObject body = data(req);
            JSONObject identity = body.optJSONObject("externalIdentity");
            JSONObject profile = body.optJSONObject("profile");
            if ((token == null || token.isEmpty()) && identity != null && profile != null) {
                token = "ext:" + identity.optString("providerId") + ":" + identity.optString("id");
            } else {
                profile = null;
            }
            if (token == null || token.isEmpty()) return StubServer.Response.error(401, "token required");
            String memberId = (String) memberTokens.get(token);
            if (memberId == null || !members.containsKey(memberId)) {
                memberId = "m-" + UUID.randomUUID().toString().substring(0, 8);
                members.put(memberId, (profile == null ? member(memberId, "New", "Member", memberId + "@example.org")
                        : member(memberId, profile.optString("firstName", "New"), profile.optString("lastName", "Member"),
                                profile.optString("username"))).toString());
                memberTokens.put(token, memberId);
            }
            return StubServer.Response.ok(new JSONObject().put("id", memberId));
        });

        // An ES web provider's log in (the auth URL of its module): a known user name with its
        // password gets a new token for the member it names.
        Map<String, Object> esUsers = s.table("esUsers");
        s.route("POST", "/es/login", req -> {
            JSONObject body = data(req);
            Object entry = esUsers.get(body.optString("username").trim().toLowerCase());
            if (entry == null || !new JSONObject(entry.toString()).optString("password").equals(body.optString("password"))) {
                return StubServer.Response.error(401, "invalid credentials");
            }
            String token = "es-" + UUID.randomUUID();
            String memberId = new JSONObject(entry.toString()).getString("memberId");
            memberTokens.put(token, memberId);
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("token", token).put("memberId", memberId)));
        });

        // The texts of a provider's email log-in screens.
        s.route("GET", "/proxy/mob/getLoginSettings", req -> {
            Object settings = loginSettings.get(String.valueOf(req.query.get("providerId")));
            return StubServer.Response.ok(new JSONObject().put("data", settings == null ? JSONObject.NULL : new JSONObject(settings.toString())));
        });

        // Log in by email: a new one-time code for the address (what the member would read in
        // the mail is kept in emailCodes), then the code gives the address's profiles.
        s.route("POST", "/sl/user/email/otp", req -> {
            String email = data(req).optString("email").trim().toLowerCase();
            if (email.isEmpty()) return StubServer.Response.json(400, new JSONObject().put("message", "email required"));
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
            emailCodes.put(email, code);
            return StubServer.Response.ok(new JSONObject().put("success", true));
        });
        s.route("POST", "/sl/user/email/otp/validate", req -> {
            JSONObject body = data(req);
            String email = body.optString("key").trim().toLowerCase();
            Object code = emailCodes.get(email);
            if (code == null || !code.equals(body.optString("otp"))) {
                return StubServer.Response.json(400, new JSONObject().put("message", "The code is not valid."));
            }
            emailCodes.remove(email);
            Object found = emailProfiles.get(email);
            return StubServer.Response.ok(new JSONObject().put("profiles", found == null ? new JSONArray() : new JSONArray(found.toString())));
        });

        s.route("GET", "/sl/profile/{memberId}/v2", req -> {
            Object member = members.get(req.params.get("memberId"));
            if (member == null) return StubServer.Response.error(404, "member not found");
            return StubServer.Response.ok(new JSONObject(member.toString()));
        });

        // The member's profile categories, with the profile section's UI settings.
        s.route("GET", "/sl/profile/{memberId}/categories", req -> {
            if (!members.containsKey(req.params.get("memberId"))) return StubServer.Response.error(404, "member not found");
            JSONArray categories = new JSONArray();
            for (Object category : s.table("profileCategories").values()) categories.put(new JSONObject(category.toString()));
            return StubServer.Response.ok(new JSONObject().put("categories", categories).put("uiSettings", new JSONObject()));
        });

        // A door (particle) opens for the code of its link; each access is kept with who asked.
        s.route("POST", "/sl/particles/{id}/accessRequest", req -> {
            Object door = s.table("particles").get(req.params.get("id"));
            if (door == null) return StubServer.Response.error(404, "particle not found");
            JSONObject body = data(req);
            if (!new JSONObject(door.toString()).optString("code").equals(body.optString("code"))) {
                return StubServer.Response.ok(new JSONObject().put("Success", false).put("message", "OTPMismatch"));
            }
            s.table("accessRequests").put(req.params.get("id"), body.toString());
            return StubServer.Response.ok(new JSONObject().put("Success", true));
        });

        // Staff log in with user name and password; the answer is the staff member's profile.
        s.route("POST", "/sl/cockpit/login", req -> {
            JSONObject body = data(req);
            Object entry = staff.get(body.optString("username"));
            if (entry == null || !new JSONObject(entry.toString()).optString("password").equals(body.optString("password"))) {
                return StubServer.Response.error(401, "invalid credentials");
            }
            JSONObject profile = new JSONObject(entry.toString());
            profile.remove("password");
            return StubServer.Response.ok(profile);
        });

        // Deletes the member's account at the given provider; a member left with no account, or
        // deleted at the app's own provider, is deleted altogether.
        s.route("POST", "/sl/user/account-delete-confirmation", req -> {
            String memberId = req.header("userid");
            Object stored = memberId == null ? null : members.get(memberId);
            if (stored == null) return StubServer.Response.error(404, "member not found");
            String providerId = data(req).optString("providerId");
            JSONObject member = new JSONObject(stored.toString());
            JSONArray kept = new JSONArray();
            JSONArray list = member.optJSONArray("accounts");
            for (int i = 0; list != null && i < list.length(); i++) {
                if (!list.getJSONObject(i).optString("providerId").equals(providerId)) kept.put(list.get(i));
            }
            // The app's own account ("mf-" and the club account) is the member itself.
            if (kept.length() == 0 || providerId.startsWith("mf-")) {
                members.remove(memberId);
                memberTokens.values().removeIf(memberId::equals);
            } else {
                members.put(memberId, member.put("accounts", kept).toString());
            }
            return StubServer.Response.ok(new JSONObject().put("success", true));
        });

        // Logging out of the account: the installation gets a new member, who has logged in
        // nowhere, in place of the one that logged out.
        s.route("POST", "/sl/user/logout", req -> {
            String memberId = "m-" + UUID.randomUUID().toString().substring(0, 8);
            members.put(memberId, new JSONObject().put("id", memberId).put("clubs", new JSONArray()).toString());
            return StubServer.Response.ok(new JSONObject().put("id", memberId));
        });

        s.route("*", "/sl/user/sync/{memberId}", req -> {
            Object stored = members.get(req.params.get("memberId"));
            if (stored == null) return StubServer.Response.error(404, "member not found");
            JSONObject member = new JSONObject(stored.toString()).put("lastSync", System.currentTimeMillis());
            members.put(req.params.get("memberId"), member.toString());
            return StubServer.Response.ok(new JSONObject().put("id", member.getString("id")));
        });

        // The member's agreements (the agreements module's list), kept by member; "visible" marks
        // those that the list's second tab shows.
        s.route("GET", "/sl/user/agreements", req -> {
            String member = req.header("userid");
            if (member == null) return StubServer.Response.error(401, "member required");
            Object rows = s.table("agreements").get(member);
            return StubServer.Response.ok(new JSONObject().put("agreements", rows == null ? new JSONArray() : new JSONArray(rows.toString())));
        });

        // A cancelled agreement leaves the member's list; the app reads "status".
        s.route("PATCH", "/sl/cancel/user/agreement", req -> {
            String member = req.header("userid");
            if (member == null) return StubServer.Response.error(401, "member required");
            JSONArray rows = new JSONArray(String.valueOf(s.table("agreements").getOrDefault(member, "[]")));
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).optString("externalAgreementId").equals(req.json().optString("agreementId"))) {
                    rows.remove(i);
                    s.table("agreements").put(member, rows.toString());
                    return StubServer.Response.ok(new JSONObject().put("status", true));
                }
            }
            return StubServer.Response.error(404, "agreement not found");
        });

        // A badge of a member: achieved once the member has earned it (the badges table keeps
        // who has).
        s.route("GET", "/sl/user/{memberId}/badges/{achievementId}", req -> {
            Object badge = badges.get(req.params.get("achievementId"));
            if (badge == null) return StubServer.Response.error(404, "badge not found");
            JSONObject item = new JSONObject(badge.toString());
            JSONArray earnedBy = item.optJSONArray("earnedBy");
            boolean achieved = false;
            for (int i = 0; earnedBy != null && i < earnedBy.length(); i++) {
                achieved |= earnedBy.getString(i).equals(req.params.get("memberId"));
            }
            item.remove("earnedBy");
            return StubServer.Response.ok(new JSONObject().put("data", item.put("achieved", achieved)));
        });
    }

    private static StubServer.Response providerPage(Map<String, Object> providers, StubServer.Request req, String key) throws Exception {
        Object provider = providers.get(req.params.get("id"));
        if (provider == null) return StubServer.Response.error(404, "identity provider not found");
        String url = new JSONObject(provider.toString()).optString(key, null);
        return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("url", url)));
    }

    /** A member as the profile route answers it: profile, master identity and linked accounts. */
    static JSONObject member(String id, String firstName, String lastName, String email) throws Exception {
        String initials = firstName.substring(0, 1) + lastName.substring(0, 1);
        return new JSONObject().put("id", id).put("isGuestUser", false)
                .put("profile", new JSONObject().put("firstName", firstName).put("lastName", lastName)
                        .put("userName", email).put("email", email).put("initials", initials)
                        .put("display", new JSONObject().put("name", firstName + " " + lastName).put("initials", initials)))
                .put("masterIdentity", new JSONObject().put("imageUrl", "")
                        .put("display", new JSONObject().put("primary", firstName + " " + lastName)
                                .put("secondary", email).put("initials", initials)))
                .put("accounts", new JSONArray().put(new JSONObject().put("providerId", "5")
                        .put("display", new JSONObject().put("header", "Member account")
                                .put("primary", firstName + " " + lastName).put("secondary", "Member no. " + id))));
    }

    /**
     * One member with a linked ES account, one staff member, the ES identity provider (5) with
     * its pages, the club account's deletion settings, one badge and two profile categories.
     */
    private static void seed(StubServer s) throws Exception {
        s.table("members").putIfAbsent("m-1", member("m-1", "Alex", "Morgan", "alex@example.org").toString());
        s.table("memberTokens").putIfAbsent("token-alex", "m-1");
        s.table("profileCategories").putIfAbsent("1", new JSONObject().put("id", "1").put("name", "Activity").toString());
        s.table("profileCategories").putIfAbsent("2", new JSONObject().put("id", "2").put("name", "Bookings").toString());
        s.table("agreements").putIfAbsent("m-1", new JSONArray()
                .put(new JSONObject().put("externalAgreementId", "ag-1").put("name", "Monthly membership").put("visible", true))
                .put(new JSONObject().put("externalAgreementId", "ag-2").put("name", "Swimming lessons, spring term").put("visible", false)).toString());
        s.table("esUsers").putIfAbsent("alex@example.org", new JSONObject().put("password", "alex-pass").put("memberId", "m-1").toString());
        s.table("staff").putIfAbsent("coach@example.org", new JSONObject().put("id", "s-1").put("userName", "coach@example.org")
                .put("email", "coach@example.org").put("firstName", "Sam").put("lastName", "Coach")
                .put("username", "coach@example.org").put("firstname", "Sam").put("lastname", "Coach")
                .put("password", "coach-pass").toString());
        s.table("identityProviders").putIfAbsent("5", new JSONObject().put("id", 5).put("name", "Member login")
                .put("type", 16).put("identityProviderId", 5)
                .put("registerUrl", "https://example.org/register").put("resetPasswordUrl", "https://example.org/reset")
                .toString());
        JSONObject deletion = new JSONObject().put("enableAccountDeletion", true)
                .put("deleteConfirmationMessage", new JSONObject().put("en", "Your account and its data will be deleted."))
                .put("acknowledgementMessage", "I understand that this cannot be undone.")
                .put("deleteButtonTitle", "Delete account")
                .put("defaultDeleteConfirmationMessage", "Your account and its data will be deleted.");
        s.table("accountSettings").putIfAbsent("acc-1", new JSONObject().put("accountDeletionSettings", deletion)
                .put("defaultIdentityProvider", new JSONObject().put("id", "5").put("type", 16).put("name", "Member area")).toString());
        // The email log in's provider (7), its texts, and the profiles of two addresses: one
        // member, and a family of two members sharing an address.
        s.table("identityProviders").putIfAbsent("7", new JSONObject().put("id", 7).put("name", "Member login by email")
                .put("type", 1).put("identityProviderId", 7).toString());
        s.table("loginSettings").putIfAbsent("7", new JSONObject().put("emailValidationPageHeading", "Log in to your club")
                .put("otpResendDelaySeconds", 30).toString());
        s.table("emailProfiles").putIfAbsent("jo@example.org", new JSONArray()
                .put(new JSONObject().put("id", 1001).put("firstName", "Jo").put("lastName", "Rivers")
                        .put("email", "jo@example.org").put("customerNumber", "C-1001").put("studioId", 1)).toString());
        s.table("emailProfiles").putIfAbsent("family@example.org", new JSONArray()
                .put(new JSONObject().put("id", 2001).put("firstName", "Kim").put("lastName", "Lane")
                        .put("email", "family@example.org").put("customerNumber", "C-2001").put("studioId", 1))
                .put(new JSONObject().put("id", 2002).put("firstName", "Lee").put("lastName", "Lane")
                        .put("email", "family@example.org").put("customerNumber", "C-2002").put("studioId", 1)).toString());
        // A door of club 1 and the link of its QR code, which the link service resolves to an app
        // link of no module with the door (p) and its code (c); the Legend provider (61) of its members.
        JSONObject door = new JSONObject().put("name", "Main entrance").put("code", "4711")
                .put("link", "https://doors.example.org/door-1");
        s.table("particles").putIfAbsent("door-1", door.toString());
        s.table("deepLinks").putIfAbsent(door.getString("link"), new JSONObject().put("url", door.getString("link"))
                .put("appUrl", "mfa://access?p=door-1&c=4711")
                .put("params", new JSONObject().put("p", "door-1").put("c", door.getString("code")).toString()).toString());
        s.table("identityProviders").putIfAbsent("61", new JSONObject().put("id", 61).put("name", "Legend")
                .put("type", 8).put("identityProviderId", 61).toString());
        s.table("badges").putIfAbsent("b-1", new JSONObject().put("id", "b-1").put("name", "First visit")
                .put("description", "Checked in for the first time").put("imageUrl", "")
                .put("earnedBy", new JSONArray().put("m-1")).toString());
    }

    /** A request's params, sent nested under "data" or at the top level. */
    private static JSONObject data(StubServer.Request req) throws Exception {
        JSONObject body = req.json();
        return body.optJSONObject("data") != null ? body.getJSONObject("data") : body;
    }

    /** What the table keeps for an account asked for by its key ("acc-1") or by its number (1), as the home screen numbers it. */
    static Object ofAccount(Map<String, Object> table, String id) {
        for (String key : table.keySet()) {
            if (key.equals(id) || key.replaceAll("\\D", "").equals(id)) return table.get(key);
        }
        return null;
    }
}
