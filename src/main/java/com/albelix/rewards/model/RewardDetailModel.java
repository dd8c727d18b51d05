/*
 * Holds one reward's data, filled either from a JSON object or by field injection from
 * RewardDetailModel$$Parcelable, and derives display values from it. The JSON constructor reads
 * each key inside its own try, so a missing or mistyped key leaves only that field at its default.
 * The balance, progress, eligibility and textColor helpers compare walletBalance with
 * outcome.getValue(), so they need outcome to be set. The other two color helpers and the button
 * title depend only on redeemable.
 */
package com.albelix.rewards.model;

import androidx.compose.runtime.AppHelpers;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardDetailModel {

    private String id;
    private String name;
    private String imageUrl;
    private String accountId;
    private String programId;
    private String description;
    private String eligibilePoints;


    private String longDesc;

    private boolean isActive;
    private boolean isDeleted;
    private boolean redeemable;

    /**
     * Starts at 0. The JSON constructor never sets it, so it changes only through setWalletBalance
     * or the parcel read.
     */
    private int walletBalance = 0;

    /**
     * Neither CSS field has a setter here. They keep these defaults unless the parcel read injects
     * other values, and getCssPath combines them.
     */
    private String cssBaseUrl = "https://portal.example";

    private String defaultCssUrl = "/content/defaultCss?ver=4759";


    private Outcome outcome;

    public final static String PARCEL_KEY = "Rewards_PARCEL_KEY";


    /**
     * The parcel reader needs this constructor to create an empty instance before it injects
     * fields.
     */
    public RewardDetailModel(){}

    /**
     * A key that is absent or has the wrong type throws JSONException, which is swallowed, so the
     * remaining keys still load and that field stays null or false.
     */
    public RewardDetailModel(JSONObject rewardObj){

        try {
            this.setId(rewardObj.getString("id"));
        } catch (JSONException ignored) {}

        try {
            this.setName(rewardObj.getString("name"));
        } catch (JSONException ignored) {}

        try {
            this.setImageUrl(rewardObj.getString("imageUrl"));
        } catch (JSONException ignored) {}

        try {
            this.setAccountId(rewardObj.getString("accountId"));
        } catch (JSONException ignored) {}

        try {
            this.setProgramId(rewardObj.getString("programId"));
        } catch (JSONException ignored) {}

        try {
            this.setDescription(rewardObj.getString("description"));
        } catch (JSONException ignored) {}

        try {
            this.setLongDesc(rewardObj.getString("longDesc"));
        } catch (JSONException ignored) {}

        try {
            this.setIsActive(rewardObj.getBoolean("isActive"));
        } catch (JSONException ignored) {}

        try {
            this.setIsDeleted(rewardObj.getBoolean("isDeleted"));
        } catch (JSONException ignored) {}

        try {
            this.setRedeemable(rewardObj.getBoolean("redeemable"));
        } catch (JSONException ignored) {}

        try {
            this.setEligibilePoints(rewardObj.getString("eligibilePoints"));
        } catch (JSONException ignored) {}

        // outcome is set only when "outcome" is a JSON object. Otherwise it stays null, and the
        // helpers that call outcome.getValue() need it set first.
        try {
            JSONObject outcome = rewardObj.getJSONObject("outcome");
            this.setOutcome(new Outcome(outcome));
        } catch (JSONException ignored) {}
    }


    public boolean getRedeemable() {
        return redeemable;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public String getEligibilePoints() {
        return eligibilePoints;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getDescription() {
        return description;
    }

    public String getProgramId() {
        return programId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setEligibilePoints(String eligibilePoints) {
        this.eligibilePoints = eligibilePoints;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRedeemable(boolean redeemable) {
        this.redeemable = redeemable;
    }

    public void setWalletBalance(int walletBalance) {
        this.walletBalance = walletBalance;
    }

    public void setOutcome(Outcome outcome) {
        this.outcome = outcome;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWalletBalance() {
        return this.walletBalance;
    }

    /**
     * Caps walletBalance at the outcome's value. With a value of 100, a balance of 150 gives 100
     * and a balance of 40 gives 40.
     */
    private int balance(){
        if(this.walletBalance > this.outcome.getValue()){
            return this.outcome.getValue();
        }else{
            return this.walletBalance;
        }
    }

    /**
     * Uses the capped balance, so the result lies between 0 and 100 for a positive value and
     * non-negative balance. 40 of 100 gives 40, and 1 of 3 gives 0.333 × 100, truncated to 33. A
     * value of 0 with a non-negative balance divides 0.0 by 0, and the int cast turns the
     * resulting NaN into 0.
     */
    public int progressValue(){
        return (int)(((double)balance()/this.outcome.getValue())*100);
    }

    /**
     * Builds a capped balance over target, e.g. "40/100", and "100/100" when the balance is 150.
     */
    public String eligibilty(){
       return this.balance()+"/"+this.outcome.getValue();
    }

    /**
     * Compares the uncapped walletBalance with the value and counts equality as reached, so 100 of
     * 100 gets the first color.
     */
    public String textColor(){
        if(this.walletBalance >= this.outcome.getValue()) {

            return "#1EC25E";
        }else{
            return "#8C8C8C";
        }
    }

    /**
     * Looks only at redeemable, not the balance, so this color can disagree with textColor.
     */
    public String eligibiltyTextColor(){
        if(this.redeemable){

            return "#1EC25E";
        }else{
            return "#8C8C8C";
        }
    }

    public String redeemButtonBgColor(){
        if(this.redeemable){
            return  "#17A732";
        }else{
            return "#0F5FFE";
        }
    }

    /**
     * Picks one of two string resources through the App.instance context.
     */
    public String redeemButtonTitle(){
        return this.redeemable ? App.instance.getString(R.string.mf_redeem_button_text):App.instance.getString(R.string.mf_getmore_button_text);
    }


    public String getCssBaseUrl() {
        return cssBaseUrl;
    }

    /**
     * Returns null only when defaultCssUrl is null. Otherwise the base and the path are joined by
     * AppHelpers.concat.
     */
    public String getCssPath() {
        String cssPath = null;
        if (this.getDefaultCssUrl() != null) {
            cssPath = AppHelpers.concat(this.getCssBaseUrl(), this.getDefaultCssUrl());
        }
        return cssPath;
    }


    public String getDefaultCssUrl() {
        return defaultCssUrl;
    }

}
