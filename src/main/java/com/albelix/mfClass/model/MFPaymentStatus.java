package com.albelix.mfClass.model;

public class MFPaymentStatus {
}
