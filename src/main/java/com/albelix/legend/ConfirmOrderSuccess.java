package com.albelix.legend;

public class ConfirmOrderSuccess {
}
