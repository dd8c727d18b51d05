package com.albelix.gsActivity.entity;

public class IdentityProviderInfo {
}
