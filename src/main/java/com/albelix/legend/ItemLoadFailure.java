package com.albelix.legend;

public class ItemLoadFailure {
}
