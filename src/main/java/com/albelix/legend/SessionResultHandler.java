package com.albelix.legend;

public class SessionResultHandler {
}
