package com.albelix.welveTra.belroLor;

public class LinkedMemberBooking {
}
