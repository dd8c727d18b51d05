package com.albelix.welveTra.modal;

public class AddOnOption {
}
