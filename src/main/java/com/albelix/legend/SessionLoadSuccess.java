package com.albelix.legend;

public class SessionLoadSuccess {
}
