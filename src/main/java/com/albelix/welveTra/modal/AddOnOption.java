package com.albelix.welveTra.modal;

import com.albelix.mfClass.model.JsonFields;

import org.json.JSONObject;

/**
 * An extra that can be added to a GS booking (equipment hire, a guest pass), with how many are
 * chosen; tempSelectedCount holds the choice while the picker is open.
 */
@org.parceler.Parcel
public class AddOnOption {
    public String id;
    public String name;
    public double cost;
    public int selectedCount;
    public int tempSelectedCount;

    public AddOnOption() {
    }

    public AddOnOption(JSONObject json) {
        id = JsonFields.string(json, "id");
        name = JsonFields.string(json, "name");
        Double value = JsonFields.number(json, "cost");
        cost = value == null ? 0 : value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setTempSelectedCount(int tempSelectedCount) {
        this.tempSelectedCount = tempSelectedCount;
    }

    public double getCost() {
        return cost;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getTempSelectedCount() {
        return tempSelectedCount;
    }
}
