package com.albelix.legend;

public class CancelOrderSuccess {
}
